/*
 * Holds the outcome of one infrared learning pass: decoded bytes, edge positions, timing fields, a
 * failure reason, an accumulated text log and integer flag constants. HLdataToString turns the
 * stored edge positions, which are sample indices at 44100 Hz, into a string of alternating span
 * durations in microseconds.
 */
package lordefen.study;

import lordefen.creater.redray;
import lordefen.uinit.Consts;

/*
 * 学习结果存放的
 */
public class StudyResult
{

	public static final int handler_flag_Recordstart = -2, handler_flag_Recordstop = 268435455, handler_flag_RecordVol = 14;
	public static final int handler_flag_StudyFail = 268435452, handler_flag_StudySucc = 268435453;

	public byte[][] getDatas()
	{
		return datas;
	}

	public void setDatas(byte[][] datas)
	{
		this.datas = datas;
	}

	private int[][] BootCodeLens;
	private int Code0Lens;
	private int Code1Lens;
	private int EndCodeLens;
	private int[][] MuteLens;
	private redray.redFormat rayformat;
	private byte[] data;
	private byte[][] datas;
	private int[] HLdata;
	private int[][] HLdataFromStart;
	private boolean IsGetbyteSuc = false;
	private StringBuffer DescriptionLog = new StringBuffer();
	private Consts.FailsReason failReason;

	public int[][] getBootCodeLens()
	{
		return BootCodeLens;
	}

	public void setBootCodeLens(int[][] bootCodeLens)
	{
		this.BootCodeLens = bootCodeLens;
	}

	public int getCode0Lens()
	{
		return Code0Lens;
	}

	public void setCode0Lens(int code0Lens)
	{
		this.Code0Lens = code0Lens;
	}

	public int getCode1Lens()
	{
		return Code1Lens;
	}

	public void setCode1Lens(int code1Lens)
	{
		this.Code1Lens = code1Lens;
	}

	public int getEndCodeLens()
	{
		return EndCodeLens;
	}

	public void setEndCodeLens(int endCodeLens)
	{
		this.EndCodeLens = endCodeLens;
	}

	public int[][] getMuteLens()
	{
		return MuteLens;
	}

	public void setMuteLens(int[][] muteLens)
	{
		this.MuteLens = muteLens;
	}

	public redray.redFormat getRayformat()
	{
		return rayformat;
	}

	public void setRayformat(redray.redFormat rayformat)
	{
		this.rayformat = rayformat;
	}

	public byte[] getData()
	{
		return data;
	}

	public void setData(byte[] data)
	{
		this.data = data;
	}

	public int[] getHLdata()
	{
		return HLdata;
	}

	public void setHLdata(int[] hLdata)
	{
		HLdata = hLdata;
	}

	public boolean isIsGetbyteSuc()
	{
		return IsGetbyteSuc;
	}

	public void setIsGetbyteSuc(boolean isGetbyteSuc)
	{
		IsGetbyteSuc = isGetbyteSuc;
	}

	public StringBuffer getDescriptionLog()
	{
		return DescriptionLog;
	}

	/**
	 * Appends rather than replaces, so messages from successive steps build up in one log;
	 * getDescriptionLog returns that same live buffer.
	 */
	public void setDescriptionLog(String descriptionLog)
	{
		DescriptionLog.append(descriptionLog);
	}

	public Consts.FailsReason getFailReason()
	{
		return failReason;

	}

	public void setFailReason(Consts.FailsReason failReason)
	{
		this.failReason = failReason;
	}

	public int[][] getHLdataFromStart()
	{
		return HLdataFromStart;
	}

	public void setHLdataFromStart(int[][] hLdataFromStart)
	{
		HLdataFromStart = hLdataFromStart;
	}

	/**
	 * Returns null with no reason set when no edge list was stored, and null with NOGBLENS when
	 * the list has fewer than 120 edges.
	 */
	public String HLdataToString()
	{
		String s = null;
		if (HLdataFromStart != null)
		{
			if (HLdataFromStart.length < 1)
			{
				failReason = Consts.FailsReason.NOGBLENS;
			}
			else
			{
				if (HLdataFromStart.length < 120)
				{
					failReason = Consts.FailsReason.NOGBLENS;
				}
				else
				{
					StringBuilder SB = new StringBuilder();

					int lasti = 0;
					// Edges are taken two at a time. The first span runs from the previous pair's
					// second edge (0 at the start) to edge i, and the second from edge i to edge i
					// + 1. Dividing samples by 0.0441 converts them at 44100 Hz to microseconds,
					// so 100 samples give 2267 µs.
					for (int i = 0; i < HLdataFromStart.length - 1; i += 2)
					{
						int Hlen = (int) ((HLdataFromStart[i][0] - lasti) / 0.0441);
						// The first span is measured from sample 0, so it includes any lead-in
						// before the first edge; the cap limits it to 9000 µs.
						if (i == 0 && Hlen > 9000)
						{
							Hlen = 9000;
						}
						int Llen = (int) ((HLdataFromStart[i + 1][0] - HLdataFromStart[i][0]) / 0.0441);
						lasti = HLdataFromStart[i + 1][0];

						SB.append(Hlen + " ");
						SB.append(Llen + " ");
					}
					// An odd count leaves the last edge, which ends the last high span.
					if (HLdataFromStart.length % 2 == 1)
					{
						SB.append((int) ((HLdataFromStart[HLdataFromStart.length - 1][0] - lasti) / 0.0441));
					}
					// Values are separated by spaces, and an even edge count leaves a trailing
					// space.
					return SB.toString();

				}
			}
		}
		return s;

	}

};
