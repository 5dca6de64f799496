/*
 * Exposes fixed fling thresholds through static getters: a minimum distance of 50 and a minimum
 * velocity of 0.
 */
package cn.com.zennerio.domian;

public class SnsConstant
{

	/**
	 * 手势移动的最小距离
	 */
	public static int getFlingMinDistance()
	{
		return FLING_MIN_DISTANCE;
	}

	/**
	 * 手势移动的最小速度
	 */
	public static int getFlingMinVelocity()
	{
		return FLING_MIN_VELOCITY;
	}

	/**
	 * 记录差不多手指移动高度的值
	 */
	private final static int FLING_MIN_DISTANCE = 50;
	private final static int FLING_MIN_VELOCITY = 0;
}
