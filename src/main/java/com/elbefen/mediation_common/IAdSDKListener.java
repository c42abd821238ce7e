package com.elbefen.mediation_common;

/**
 * Declares no methods; the Facebook SDK adaptor ignores the instance it receives.
 */
public interface IAdSDKListener {
}
