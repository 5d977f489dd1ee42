package app.leads

/** The parts of a lead's screen. */
enum class LeadsSection { Qualification, Comments, History }
