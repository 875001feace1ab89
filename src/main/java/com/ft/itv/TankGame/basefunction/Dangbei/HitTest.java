/*
 * Integer segment-intersection tests for polygons given as arrays of {x, y} points, where each
 * point links to the next and the last wraps to the first. R2L treats B as the single segment
 * B[0]–B[1].
 */
package com.ft.itv.TankGame.basefunction.Dangbei;

public class HitTest {
	//矩形与矩形碰撞检测
	public static boolean IsIntersectR2R(int A[][],int B[][]) 
	{
		for(int i=0;i<A.length;i++)
			for(int j=0;j<B.length;j++)
				if(i!=A.length-1&&j!=B.length-1)
				{
					if(intersect3(A[i],A[i+1],B[j],B[j+1]))
					{
						return true;
					}
				}else if(i!=A.length-1&&j==B.length-1)
				{
					if(intersect3(A[i],A[i+1],B[j],B[0]))
					{
						return true;
					}
				}else if(i==A.length-1&&j!=B.length-1)
				{
					if(intersect3(A[i],A[0],B[j],B[j+1]))
					{
						return true;
					}
				}else if(i==A.length-1&&j==B.length-1)
				{
					if(intersect3(A[i],A[0],B[j],B[0]))
					{
						return true;
					}
				}
		
		return false;
	}
	//矩形与线段碰撞检测
	public static boolean IsIntersectR2L(int A[][],int B[][]) 
	{
		for(int i=0,j=0;i<A.length;i++)
		{
			if(i!=A.length-1)
			{
				if(intersect3(A[i],A[i+1],B[j],B[j+1]))
				{
					return true;
				}
			}else
			{
				if(intersect3(A[i],A[0],B[j],B[j+1]))
				{
					return true;
				}
			}
		}
		
		return false;
	}

	public static int determinant(int i, int j, int k, int l) {
		return ((i * l - j * k)*100);
	}
	
	public static boolean intersect3(int aa[],int bb[],int cc[],int dd[])
	{
		boolean intersect=false;
		// Solves a+λ(b−a) = c+μ(d−c) by Cramer's rule. Because determinant scales by 100, λ and μ
		// come out as truncated percentages, and both must lie in 0..100. Example: a(0,0) b(10,0)
		// c(5,−5) d(5,5) gives delta −100, λ 50 and μ 50, so the segments intersect. Parallel
		// segments give delta 0 and never count.
		int delta=determinant(bb[0]-aa[0], cc[0]-dd[0], bb[1]-aa[1], cc[1]-dd[1])/100;
		
		if(delta!=0)
		{
			int namenda=determinant(cc[0]-aa[0], cc[0]-dd[0], cc[1]-aa[1], cc[1]-dd[1])/delta;
			if(namenda<=100&&namenda>=0)
			{
				int miu=determinant(bb[0]-aa[0], cc[0]-aa[0], bb[1]-aa[1], cc[1]-aa[1])/delta;
				if(miu<=100&&miu>=0)
				{
					intersect=true;
				}
			}
		}

		return intersect;
	}


}
