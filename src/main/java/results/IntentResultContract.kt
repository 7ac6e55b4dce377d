package results

/** Starts an activity from an Intent and hands back its ActivityResult: AndroidX's StartActivityForResult. */
typealias IntentResultContract = androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
