/*
 * Declares how personalization settings are patched with a list, read as a cached flow, or updated
 * together with display groups.
 */
package app.personalization2;

import app.personalization.ProductDisplayGroups;

import S8.z_2;

import java.util.ArrayList;
import java.util.List;

public interface PersonalizationSettingsSource {
    d9.f_2 fetchSettings(List list);
    d9.f_2 getSettingsFlow();
    z_2 updateSettings(ArrayList arrayList, ProductDisplayGroups productDisplayGroups);
}
