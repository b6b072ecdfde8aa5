/*
 * A HashMap whose keySet and entrySet iterate keys in the order they were last put. The order
 * vector holds each key once: put removes any earlier copy of the key and appends it at the end.
 * putAll, including its use in the copying constructor, sends every entry through put. Each call
 * to keySet or entrySet takes a sorted snapshot, so its iteration does not show later puts, while
 * contains, isEmpty and size read the map's live view. The returned sets reject every mutating
 * call with an UnsupportedOperationException.
 */
package com.fenrovik.common;

import com.fenrovik.common.multilang.I18nHandler;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class OrderedHashMap extends HashMap
{

    /**
     * Keys in the order of their latest put, each present once; the sorting in keySet and entrySet
     * uses each key's position in this vector.
     */
    Vector order = new Vector();

    public OrderedHashMap()
    {
        super();
    }

    public OrderedHashMap(int initialCapacity, float loadFactor)
    {
        super(initialCapacity,loadFactor);
    }

    public OrderedHashMap(int initialCapacity)
    {
        super(initialCapacity);
    }

    /**
     * Field initializers run after the implicit super() and before this body, so order already
     * exists when putAll calls put.
     */
    public OrderedHashMap(Map map) {
        putAll(map);
    }

    public Set entrySet()
    {
        final Set entries = super.entrySet();
        return new Set()
        {

            // Snapshot of the entries, copied and sorted once when entrySet is called; iterator
            // and toArray read this copy, not the live map.
            List orderedSet;
            {
                orderedSet = new Vector(entries);
                Collections.sort(orderedSet, new Comparator()
                        {
                    public int compare(Object o1, Object o2) {
                        Map.Entry e1 = (Map.Entry) o1;
                        Map.Entry e2 = (Map.Entry) o2;
                        // Sorts by each key's index in order; with order [b, a], b's entry gets
                        // index 0 and a's gets 1, so b comes first.
                        return order.indexOf(e1.getKey())-order.indexOf(e2.getKey());
                    }
                        });
            }

            public boolean add(Object o)
            {
                throw new UnsupportedOperationException(I18nHandler.i18n.tr("Set is immutable"));
            }

            public boolean addAll(Collection collection)
            {
                throw new UnsupportedOperationException(I18nHandler.i18n.tr("Set is immutable"));
            }

            public void clear()
            {
                throw new UnsupportedOperationException(I18nHandler.i18n.tr("Set is immutable"));
            }

            // Membership, emptiness and size come from the live entry set rather than from the
            // sorted snapshot.
            public boolean contains(Object o)
            {
                return entries.contains(o);
            }

            public boolean containsAll(Collection collection)
            {
                return entries.containsAll(collection);
            }

            public boolean isEmpty()
            {
                return entries.isEmpty();
            }

            public Iterator iterator()
            {
                return orderedSet.iterator();
            }

            public boolean remove(Object o)
            {
                throw new UnsupportedOperationException(I18nHandler.i18n.tr("Set is immutable"));
            }

            public boolean removeAll(Collection collection)
            {
                throw new UnsupportedOperationException(I18nHandler.i18n.tr("Set is immutable"));
            }

            public boolean retainAll(Collection collection)
            {
                throw new UnsupportedOperationException(I18nHandler.i18n.tr("Set is immutable"));
            }

            public int size()
            {
                return entries.size();
            }

            public Object[] toArray()
            {
                return orderedSet.toArray();
            }

            public Object[] toArray(Object array[])
            {
                return orderedSet.toArray(array);
            }
        };
    }

    public Set keySet()
    {
        final Set keys = super.keySet();
        return new Set()
        {

            List orderedSet;
            {
                // Same scheme as entrySet: copy the current keys and sort them once by their
                // position in order.
                orderedSet = new Vector(keys);

                Collections.sort(orderedSet, new Comparator()
                        {
                    public int compare(Object o1, Object o2) {
                        return order.indexOf(o1)-order.indexOf(o2);
                    }
                        });
            }


            public boolean add(Object o)
            {
                throw new UnsupportedOperationException(I18nHandler.i18n.tr("Set is immutable"));
            }

            public boolean addAll(Collection collection)
            {
                throw new UnsupportedOperationException(I18nHandler.i18n.tr("Set is immutable"));
            }

            public void clear()
            {
                throw new UnsupportedOperationException(I18nHandler.i18n.tr("Set is immutable"));
            }

            public boolean contains(Object o)
            {
                return keys.contains(o);
            }

            public boolean containsAll(Collection collection)
            {
                return keys.containsAll(collection);
            }

            public boolean isEmpty()
            {
                return keys.isEmpty();
            }

            public Iterator iterator()
            {
                return orderedSet.iterator();
            }

            public boolean remove(Object o)
            {
                throw new UnsupportedOperationException(I18nHandler.i18n.tr("Set is immutable"));
            }

            public boolean removeAll(Collection collection)
            {
                throw new UnsupportedOperationException(I18nHandler.i18n.tr("Set is immutable"));
            }

            public boolean retainAll(Collection collection)
            {
                throw new UnsupportedOperationException(I18nHandler.i18n.tr("Set is immutable"));
            }

            public int size()
            {
                return keys.size();
            }

            public Object[] toArray()
            {
                return orderedSet.toArray();
            }

            public Object[] toArray(Object array[])
            {
                return orderedSet.toArray(array);
            }
        };
    }

    /**
     * Removing the key before appending it moves a re-put key to the end: putting a, b, then a
     * again leaves order as [b, a]. The HashMap stores the new value and returns the previous one,
     * or null.
     */
    public Object put(Object key, Object value)
    {
        order.remove(key);
        order.add(key);
        return super.put(key, value);
    }

    public void putAll(Map map)
    {
        Set entries = map.entrySet();
        Map.Entry entry;
        // The update clause calls put only after the body has read the next entry, so every entry
        // of map goes through put and enters order in map's own iteration order.
        for(Iterator iterator = entries.iterator(); iterator.hasNext(); put(entry.getKey(), entry.getValue()))
            entry = (Map.Entry)iterator.next();

    }
}
