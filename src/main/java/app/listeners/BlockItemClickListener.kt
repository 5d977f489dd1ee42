package app.listeners

/** Told which item of a list was chosen: its position, or the id of what it shows. */
typealias BlockItemClickListener = (Number?) -> Unit
