/*
 * Holds one lead-qualification question with its options, earlier answers, hint and free-form
 * answer, and exposes its type only through three boolean checks. Equality, hashing and the string
 * form all cover the same eight constructor values, including the private id and type.
 */
package app.leads

class LeadQualificationQuestion(
    private val id: String,
    val questionKey: String,
    val question: String,
    private val questionType: QuestionType,
    val alreadyAnsweredValues: List<String>,
    val possibleAnswers: List<String>,
    val hint: String,
    val freeFormAnswer: String?
) {
    /**
     * For a type other than these three, all three flags are false.
     */
    val isFreeForm
        get() = questionType == QuestionType.FREE_FORM
    val isMultiSelection
        get() = questionType == QuestionType.MULTI_SELECTION
    val isSingleSelection
        get() = questionType == QuestionType.SINGLE_SELECTION

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LeadQualificationQuestion) return false

        if (id != other.id) return false
        if (questionKey != other.questionKey) return false
        if (question != other.question) return false
        if (questionType != other.questionType) return false
        // List comparison goes element by element in order, so the same answers in a different
        // order make two questions unequal.
        if (alreadyAnsweredValues != other.alreadyAnsweredValues) return false
        if (possibleAnswers != other.possibleAnswers) return false
        if (hint != other.hint) return false
        if (freeFormAnswer != other.freeFormAnswer) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields in the same order as equals, so equal questions hash alike; a
        // null free-form answer adds 0.
        var result = id.hashCode()
        result = 31 * result + questionKey.hashCode()
        result = 31 * result + question.hashCode()
        result = 31 * result + questionType.hashCode()
        result = 31 * result + alreadyAnsweredValues.hashCode()
        result = 31 * result + possibleAnswers.hashCode()
        result = 31 * result + hint.hashCode()
        result = 31 * result + (freeFormAnswer?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LeadQualificationQuestion(" +
            "id=$id, " +
            "questionKey=$questionKey, " +
            "question=$question, " +
            "questionType=$questionType, " +
            "alreadyAnsweredValues=$alreadyAnsweredValues, " +
            "possibleAnswers=$possibleAnswers, " +
            "hint=$hint, " +
            "freeFormAnswer=$freeFormAnswer)"
    }
}
