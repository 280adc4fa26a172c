/*
 * Panel that paints a fixed block of text lines in an 18-point bold serif font, centred in
 * whatever space it gets; main shows it alone in a small window.
 */
package it.jes.monitor;

import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class GetREWARDS extends JPanel
{
	@Override
	protected void paintComponent(final Graphics g)
	{
		super.paintComponent(g);

		// Each offset is half the space beyond a 212 by 303 block, so a height of 403 gives h =
		// 50; smaller panels keep offset 0 and draw from the top left.
		int h = 0;
		int w = 0;
		if ( this.getHeight() > 303 )
			h = (this.getHeight() - 303) / 2;
		if ( this.getWidth() > 212 )
			w = (this.getWidth() - 212) / 2;

		g.setFont(new Font("Serif", Font.BOLD, 18));
		g.drawString("$ $ $",              82+w,   32+h);
		g.drawString("REWARDS",            52+w,   64+h);
		g.drawString("",                    4+w,   96+h);
		g.drawString("recommend me as",    15+w,  126+h);
		g.drawString("ABAP  Developer",    22+w,  158+h);
		g.drawString("",                    4+w,  190+h);
		g.drawString("earn great rewards",  9+w,  222+h);
		g.drawString("$ $ $",              82+w,  254+h);
	}

	/**
	 * A 222 by 333 frame that ends the program when closed.
	 */
	public static void main(final String [] args)
	{
		JFrame f = new JFrame("get REWARDS");
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(222, 333);
		f.add(new GetREWARDS());
		f.setVisible(true);
	}
}
