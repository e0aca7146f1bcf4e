package kd.bos.dataentity.entity;

import java.util.ArrayList;

/** Stand-in for the platform's collection of data objects. */
public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}
