/*
 * An empty public class with no fields or methods.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

public class ReporterStub {
}
