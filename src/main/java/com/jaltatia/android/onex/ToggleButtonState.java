package com.jaltatia.android.onex;

/**
 * The visual states of the buttons that can be lit up when the feature is enabled.
 */
public enum ToggleButtonState {
    UNLIT, UNLIT_PRESSED, LIT, LIT_PRESSED;
    
    /**
     * Returns whether the button is lit or not. This by no means implies anything about, 
     * say, whether the button is *supposed* to be lit, which should be a domain-specific 
     * consideration.
     * 
     * @param state {@link ToggleButtonState} to check
     * @return true if lit; false otherwise
     */
    public static boolean isLit(ToggleButtonState state) {
    	switch (state) {
	    	case UNLIT:
	    		return false;
	    	case UNLIT_PRESSED:
	    		return false;
	    	case LIT:
	    		return true;
	    	case LIT_PRESSED:
	    		return true;
	    	default:
	    		// Reached only if a new constant is added without a case here; a null state throws
	    		// NullPointerException at the switch instead.
	    		throw new AssertionError("ToggleButtonState not handled");
    	}
    }
}
