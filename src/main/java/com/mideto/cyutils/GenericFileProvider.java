/*
 * BaseFileProvider registered under this app's own class name, adding no behaviour.
 */
package com.mideto.cyutils;

import provider.BaseFileProvider;

public class GenericFileProvider extends BaseFileProvider {
}
