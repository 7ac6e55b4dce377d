package app.callbacks6

/**
 * What a rule does once its conditions hold; it is handed the rule that fired.
 */
interface RuleAction {
    fun execute(rule: Rule)
}
