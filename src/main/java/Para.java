import java.util.Hashtable;
import java.util.Vector;

// Holds the controls attached to a parameter in a hashtable
// keyed by the control object, with the control type as value
public class Para 
{
	/**
	 * Hashtable rejects null keys and values, so passing a null control throws
	 * NullPointerException.
	 */
	Hashtable<Object,Integer> control_ptr;
	Vector contr_list = null;
	
	// Types of control objects
	static final int METER_IO = 1;
	static final int METER_PROC = 2;
	static final int METER_DORROUGH = 3;
	static final int METER_COMP = 4;
	static final int METER_SENSE = 5;
	static final int KNOB = 6;
	static final int CHECK = 7;
	static final int RADIO = 8;
	static final int CUR_PRS_LABEL = 9;
	static final int SLIDER = 10;
	static final int DROPDOWN = 11;
	static final int ON_OFF = 12;
	static final int CUR_INPUT_SRC_LABEL = 13;
	static final int LABEL = 14;
	static final int DIVERSITY_DELAY = 15;
	static final int SECONDARY_PARA = 16;
	static final int PATCH_POINT_SEND = 17;

	Para(Object contr_ptr,int contr_type)
	{
		control_ptr = new Hashtable<Object,Integer>();
		control_ptr.put(contr_ptr,contr_type);

	} // Constructor
	
	// The key is the control/display object that the parameter
	// communicates with. The value indicates what sort of
	// control it is.
	public void addControl(Object contr, int contr_type)
	{
		// Adding a control that is already present replaces its type rather than adding a second
		// entry.
		control_ptr.put(contr, contr_type);
	}
	
} // Para Class
