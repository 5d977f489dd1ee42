package at.intros.api.models.teams

class TeamDetails
