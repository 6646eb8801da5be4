/*
 * Holds the outcome of one learning pass: edge rows, decoded bytes, a fail reason and a text log,
 * filled in by the helper that studies the waveform. HLdataToString turns the edge rows into
 * alternating high and low durations in microseconds.
 */
package com.pelsara.RemoteController.lordefen.study;

import lordefen.creater.redray;
import lordefen.uinit.Consts;

public class StudyResult
{
	public static final int handler_flag_Recordstart = -2;
	public static final int handler_flag_Recordstop = 268435455;
	public static final int handler_flag_StudySucc = 268435453;
	public static final int handler_flag_StudyFail = 268435452;
	public static final int handler_flag_RecordVol = 14;
	private byte[] data;
	private byte[][] datas;
	private int[] HLdata;
	private boolean IsGetbyteSuc = false;
	private StringBuffer DescriptionLog = new StringBuffer();
	private redray.redFormat rayformat;
	private int[][] MuteLens;
	private int Code0Lens;
	private int Code1Lens;
	private int EndCodeLens;
	private int[][] BootCodeLens;
	private int[][] HLdataFromStart;
	private Consts.FailsReason failReason;

	public int[][] getBootCodeLens()
	{
		return BootCodeLens;
	}

	public void setBootCodeLens(int[][] bootCodeLens)
	{
		BootCodeLens = bootCodeLens;
	}

	public int getCode0Lens()
	{
		return Code0Lens;
	}

	public void setCode0Lens(int code0Lens)
	{
		Code0Lens = code0Lens;
	}

	public int getCode1Lens()
	{
		return Code1Lens;
	}

	public void setCode1Lens(int code1Lens)
	{
		Code1Lens = code1Lens;
	}

	public int getEndCodeLens()
	{
		return EndCodeLens;
	}

	public void setEndCodeLens(int endCodeLens)
	{
		EndCodeLens = endCodeLens;
	}

	public int[][] getMuteLens()
	{
		return MuteLens;
	}

	public void setMuteLens(int[][] muteLens)
	{
		MuteLens = muteLens;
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
	 * Appends rather than replaces, so messages from earlier steps and calls stay in the log.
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

	public byte[][] getDatas()
	{
		return datas;
	}

	public void setDatas(byte[][] datas)
	{
		this.datas = datas;
	}

	public String HLdataToString()
	{
		String s = null;
		if (HLdataFromStart == null)
			return s;
		if(HLdataFromStart.length<1)
		{
			failReason=Consts.FailsReason.NOGBLENS;
			return s;
		}
	
		StringBuilder SB = new StringBuilder();
		
		// Fewer than 120 rows gives null with NOGBLENS, which also covers the empty case above.
		if(HLdataFromStart.length<120)
		{
			failReason=Consts.FailsReason.NOGBLENS;
			return s;
		}
		
		int lasti=0;
		// Each pair of rows gives a high time from the previous pair's end to row i and a low time
		// from row i to row i+1.
		for (int i = 0; i < HLdataFromStart.length - 1; i += 2)
		{
			// Sample indices at 44.1 kHz converted to microseconds
			int Hlen = (int) ((HLdataFromStart[i][0]-lasti) / 0.0441);
			// The first high time is capped at 9000 µs. Example: rows at 397 and 573 give 397 /
			// 0.0441 = 9002, capped to 9000, then 176 / 0.0441 = 3990. The output ends with a
			// space unless the row count is odd.
			if(i==0&&Hlen>9000)
				Hlen=9000;
			int Llen = (int) ((HLdataFromStart[i + 1][0] - HLdataFromStart[i][0]) / 0.0441);
			lasti = HLdataFromStart[i+1][0];
			SB.append(Hlen+" ");
			SB.append(Llen+" ");
		}
		// An odd count leaves the last row, which ends the last high time.
		if (HLdataFromStart.length % 2 == 1)
			SB.append((int) ((HLdataFromStart[HLdataFromStart.length - 1][0] - lasti) / 0.0441));
		
		s=SB.toString();
		return s;
	}
}
