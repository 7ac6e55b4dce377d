/*
 * Reads two Serializable arguments from a Bundle with the typed getSerializable overload, which
 * gives null when the key is missing or holds another type.
 */
package app.payment.ui;

import android.os.Bundle;

import address.BeneficiaryType;
import app.insights2.ActionableInsight;

import java.io.Serializable;

public final class 
BundleArgs {

	public static Serializable 
	getAccountType(Bundle args) {
		return args.getSerializable(
			"state_account_type", BeneficiaryType.class);
	}
	
	public static Serializable 
	getActionableInsight(Bundle args) {
		return args.getSerializable(
			"EXTRA_ACTIONABLE_INSIGHT", ActionableInsight.class);
	}
}
