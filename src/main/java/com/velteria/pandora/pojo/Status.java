/*
 * Two account states, active and deactive, with lowercase constant names.
 */
package com.velteria.pandora.pojo;

public enum Status {
    active,
    deactive
}
