import java.util.Enumeration;

// The level meters fed by one meter id, with the meter type that scales their value
public class MeterPara extends Para
{
	int meter_type;

	MeterPara(Object control, int meter_type, int control_type)
	{
		super(control, control_type);
		this.meter_type = meter_type;
	}

	public void removeControl(Object control)
	{
		control_ptr.remove(control);
	}

	// Shows a meter reading: gain reduction 0..24 dB for METER_PROC, else -60..0 dBFS
	public void setValue(double db, boolean gated)
	{
		// Example: METER_PROC at 12 dB gives 0.5, and other types at -30 dBFS give 0.5. Values out
		// of range are clamped, so -70 dBFS gives 0.
		double val = (meter_type == METER_PROC) ? db / 24.0 : (db + 60.0) / 60.0;
		val = Math.max(0.0, Math.min(1.0, val));

		Enumeration<Object> e = control_ptr.keys();

		while (e.hasMoreElements())
		{
			Object control = e.nextElement();

			// Any control that is not a LevelMeter is cast to LevelMeterZoom, so another type
			// throws ClassCastException.
			if (control instanceof LevelMeter)
				((LevelMeter) control).setValue(val, gated);
			else
				((LevelMeterZoom) control).setValue(val, gated);
		}
	}
}
