package i

/** AndroidX's contract that starts an activity for its ActivityResult, under the names its callers import. */
typealias d_2 = androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

typealias StartActivityForResult = androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

typealias ActivityResultContract = androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
