/*
 * Treats shapes as circles and reports overlap by comparing centre distance with the sum of radii.
 */
package lorbeto.blogspot.com.crynaldoFree.Utils;

import org.anddev.andengine.entity.shape.Shape;

public class Util 
{
	public static float getDistanceBetweenPoints(float x1, float y1, float x2, float y2)
	{
		// Rounds to the nearest whole unit, so 9.6 becomes 10.
		return Math.round(Math.sqrt( (x1-x2)*(x1-x2) + (y1-y2)*(y1-y2) ));
	}

	public static boolean circlesIntersect(float cx1, float cy1, float radio1, float cx2, float cy2, float radio2)
	{
		float distancia = Util.getDistanceBetweenPoints(cx1, cy1, cx2, cy2);
		
		float pendiente = distancia - radio1;
		
		// Same as distance < radio1 + radio2; touching circles, e.g. distance 10 with radii 4 and
		// 6, count as apart.
		if (pendiente < radio2)
			return true;
		else
			return false;
		
		
	}
	
	public static boolean entitiesIntersect(Shape s1, Shape s2)
	{
		// Circles are centred on each shape's centre, around which it scales.
		float s1x = s1.getX() + s1.getWidth() / 2;
		float s1y = s1.getY() + s1.getHeight() / 2;
		
		// Radius uses only scaled width, shrunk by 2.
		float s1radio = s1.getWidthScaled() / 2 - 2;

		float s2x = s2.getX() + s2.getWidth() / 2;
		float s2y = s2.getY() + s2.getHeight() / 2;
		
		float s2radio = s2.getWidthScaled() / 2 - 2;

		return circlesIntersect(s1x, s1y, s1radio, s2x, s2y, s2radio);
	}
	
}
