/**
 * One layer turn or whole-cube rotation, as kept in CubeComponent's move history.
 */
public class Move
{
	private byte amount;
	private byte face;
	private short slice;
	private long time;
	
	/**
	 * The amount is 1, 2 or 3 quarter turns, the face is the screen slot (0=F, 1=U, 2=R), the slice
	 * is the 1-based layer or 0 for a whole-cube rotation, and the time is in milliseconds.
	 */
	public Move(int amount, int face, int slice, long time)
	{
		// The casts keep only the low bits, so an amount or face over 127 or a slice over 32767
		// would wrap.
		this.amount = (byte) amount;
		this.face = (byte) face;
		this.slice = (short) slice;
		this.time = time;
	}
	
	public byte getAmount()
	{
		return amount;
	}
	
	public byte getFace()
	{
		return face;
	}
	
	public short getSlice()
	{
		return slice;
	}
}
