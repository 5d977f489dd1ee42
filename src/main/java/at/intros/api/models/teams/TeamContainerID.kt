package at.intros.api.models.teams

class TeamContainerID
