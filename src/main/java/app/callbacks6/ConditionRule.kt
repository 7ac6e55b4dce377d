package app.callbacks6

/**
 * A rule that holds when every one of its [conditions] matches the facts, and then runs each of
 * its [actions] in order.
 */
class ConditionRule(
    id: String,
    private val conditions: List<Filter2>,
    private val actions: List<RuleAction>
) : Rule(id) {

    override fun evaluate(f: Facts): Boolean = conditions.all { it.matches(f) }

    override fun execute() {
        actions.forEach { it.execute(this) }
    }
}
