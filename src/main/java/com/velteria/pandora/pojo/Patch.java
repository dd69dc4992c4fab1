/*
 * Builds change sets of set, add and remove operations on a mention's read flag, saved flag or
 * labels. Patches come only from the static factories, each starting from an empty operation list
 * and adding operations in order.
 */
package com.velteria.pandora.pojo;

import java.util.ArrayList;
import java.util.List;

public class Patch {

    List<Operation> operations;

    private Patch() {
        this.operations = new ArrayList<>();
    }

    public List<Operation> getOperations() {
        return operations;
    }

    public static class Operation<T> {
        OP op;
        Path path;
        T value;

        private Operation() {}

        private Operation(OP op, Path path, T value) {
            this.op = op;
            this.path = path;
            this.value = value;
        }
    }

    public enum Path {
        marked_as_read,
        marked_as_saved,
        labels
    }

    public enum OP {
        set,
        add,
        remove
    }

    public static Patch markAsRead(Boolean isRead){
        Patch p = new Patch();
        p.operations.add(new Operation(OP.set, Path.marked_as_read, isRead));
        return p;
    }

    public static Patch markAsSaved(Boolean isSaved){
        Patch p = new Patch();
        p.operations.add(new Operation(OP.set, Path.marked_as_saved, isSaved));
        // Saving also sets marked_as_read to true in the same patch, after the saved operation;
        // setLabel below does the same.
        p.operations.add(new Operation(OP.set, Path.marked_as_read, true));
        return p;
    }

    public static Patch setLabel(boolean add, Label label){
        Patch p = new Patch();
        // The operation carries only the label's id, not the whole Label, and add or remove is
        // chosen by the flag.
        p.operations.add(new Operation(add ? OP.add : OP.remove, Path.labels, label.id));
        p.operations.add(new Operation(OP.set, Path.marked_as_read, true));
        return p;
    }
}
