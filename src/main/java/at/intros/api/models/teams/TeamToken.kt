package at.intros.api.models.teams

class TeamToken
