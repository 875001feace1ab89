/*
 * Holds one shared Random, seeded from the clock by Init.
 */
package base;

import java.util.Random;

public class base_math
{
	public static Random m_pRand;
	
    public static void Init()
    {
        m_pRand = new Random(System.currentTimeMillis());
    }
}
