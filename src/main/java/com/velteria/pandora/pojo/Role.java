/*
 * Holds a role's id, its name from a fixed set, and its accessibilities.
 */
package com.velteria.pandora.pojo;

import java.util.List;

public class Role {

    public enum Name {admin, regular, owner, guest, undefined}

    public long id;
    public Name name;
    public List<Accessibility> accessibilities;
}
