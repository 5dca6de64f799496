/*
 * Plain container for rating tallies: a total with five star-level counts, and an ad-user total
 * with five ad-level counts. All are ints behind getters and setters, with no checks and no
 * derived totals.
 */
package cn.com.zennerio.domian;

public class Rating {
	
	private int starCount;//总用户数
	private int starA;//5星
	private int starB;//4星
	private int starC;//3星
	private int starD;//2星
	private int starE;//1星
	private int adCount;//参加广告用户数
	private int adA;//五星广告用户数
	private int adB;//四星广告用户数
	private int adC;//三星广告用户数
	/**
	 * adD and adE have no constructor parameter. They can only be filled by setAdD and setAdE and
	 * otherwise stay 0.
	 */
	private int adD;
	private int adE;
	
	
	public int getAdE() {
		return adE;
	}

	public void setAdE(int adE) {
		this.adE = adE;
	}

	public int getAdD() {
		return adD;
	}

	public void setAdD(int adD) {
		this.adD = adD;
	}

	public int getStarCount() {
		return starCount;
	}

	public void setStarCount(int starCount) {
		this.starCount = starCount;
	}

	public int getStarA() {
		return starA;
	}

	public void setStarA(int starA) {
		this.starA = starA;
	}

	public int getStarB() {
		return starB;
	}

	public void setStarB(int starB) {
		this.starB = starB;
	}

	public int getStarC() {
		return starC;
	}

	public void setStarC(int starC) {
		this.starC = starC;
	}

	public int getStarD() {
		return starD;
	}

	public void setStarD(int starD) {
		this.starD = starD;
	}

	public int getStarE() {
		return starE;
	}

	public void setStarE(int starE) {
		this.starE = starE;
	}

	public int getAdCount() {
		return adCount;
	}

	public void setAdCount(int adCount) {
		this.adCount = adCount;
	}

	
	public int getAdA() {
		return adA;
	}

	public void setAdA(int adA) {
		this.adA = adA;
	}

	public int getAdB() {
		return adB;
	}

	public void setAdB(int adB) {
		this.adB = adB;
	}

	public int getAdC() {
		return adC;
	}

	public void setAdC(int adC) {
		this.adC = adC;
	}

	/**
	 * Takes ten counts in field order from starCount to adC. adD and adE are left out, so callers
	 * that need them must call the setters afterwards.
	 */
	public Rating(int starCount, int starA, int starB, int starC, int starD, int starE,
			int adCount, int adA, int adB, int adC) {
		super();
		this.starCount = starCount;
		this.starA = starA;
		this.starB = starB;
		this.starC = starC;
		this.starD = starD;
		this.starE = starE;
		this.adCount = adCount;
		this.adA = adA;
		this.adB = adB;
		this.adC = adC;
	}

	/**
	 * Leaves all twelve counts at 0 so they can be filled through the setters.
	 */
	public Rating(){}
}
