package com.dorrobex.media;

import com.dorrobex.core.filter.NameFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Whitelist testing code. Encapsulates informtion about the whitelist
 * and provides predicate functions for querying that data.
 *
 */
public class WhitelistMatcher {

    /**
     * The names in this whitelist.
     */
	private String[] names;

    /**
     * Create an instance with a whitelist of names to compare.
     * @param whitelist the names to compare
     */
    public WhitelistMatcher(String[] whitelist) {
        super();
        // The array is stored as given, so later changes to it by the caller affect every match.
        names = whitelist;
    }

    /**
     * Applies the whitelist and returns all entries that match the
     * given predicate.
     * 
     * @param predicate the predicate to test against whitelist entries
     * @return a filtered list of names
     */
	private List<String> filterNames(NameFilter predicate) {
		List<String> filtered = new ArrayList<String>();
    	// A null entry is passed to the predicate as is.
    	for (String name : names) {
    		if (predicate.accept(name)) {
    			filtered.add(name);
    		}
    	}
		return filtered;
	}
	
    /**
     * Returns <code>true</code> if the whitelist
     * contains the given name.
     *
     * @param name the name to check for
     * @return <code>true</code> if a matching name was found
     */
    public boolean contains(String name) {
        for (String matchingName : names) {
            // A null entry in the array throws NullPointerException here.
            if (matchingName.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns <code>defaultValue</code> if the given name matches an
     * item in the whitelist, or <code>false</code> otherwise.
     *
     * @param name the name to check for
     * @param defaultValue the value to return on a match
     * @return <code>defaultValue</code> if a matching name was found,
     *        <code>false</code> otherwise.
     */
    public boolean containsWithDefault(String name, boolean defaultValue) {
        for (String matchingName : names) {
            if (matchingName.equals(name)) {
                // On a match the result equals defaultValue, so with false a match and a miss look
                // the same.
                return defaultValue;
            }
        }
        return false;
    }
    
    /**
     * Applies the predicate to the whitelist and checks the accepted entries:
     * the result is <code>false</code> if any of them differs from the given
     * name or if <code>defaultValue</code> is <code>true</code>; otherwise it is
     * <code>true</code> when at least one entry was accepted and
     * {@link #containsWithDefault(String, boolean)} gives <code>false</code>.
     *
     * @param name the name to check for
     * @param defaultValue the default value to compare against
     * @param predicate predicate to apply to whitelist items
     * @return the result described above
     */
    public boolean matchesExclusively(String name, boolean defaultValue, NameFilter
    		predicate) {
    	List<String> otherNames = filterNames(predicate);
    	for (int i = 0; i < otherNames.size(); i++) {
    		// Any accepted entry returns false once defaultValue is true, so the method can only
    		// return true when defaultValue is false.
    		if (!name.equals(otherNames.get(i)) || defaultValue) {
    			return false;
    		}
    	}
    	// Reached only when every accepted entry equals name. With defaultValue false the second
    	// check always holds, so the result is true exactly when some entry was accepted.
    	return (!otherNames.isEmpty())
    		&& (!containsWithDefault(name, defaultValue));
    }
	
}
