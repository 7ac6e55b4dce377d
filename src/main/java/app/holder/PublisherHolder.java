/*
 * Mutable holder for one public appcompat.e_2 reference, null until assigned.
 */
package app.holder;

import appcompat.e_2;

public final class PublisherHolder {
    public e_2 target;
}
