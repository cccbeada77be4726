package cn.brilelix.statecouncil.util;

import java.util.ArrayList;

/**
 * The list that a screen and its adapter share.
 */
public class MSaveList<E> extends ArrayList<E> {
}
