/*
 * Marker interface with no members; SocialListFragment implements it.
 */
package com.ms.retro.ui.contract;

public interface Refreshable {
}
