package at.intros.api.models.teams

class LeadQualificationsModel
