/*
 * Empty class combining BaseRecord with the CompatListener interface and adding no members.
 */
package compat.items;

import f8.BaseRecord;

import s8.CompatListener;

public final class CompatItem extends BaseRecord implements CompatListener {
}
