import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.JComponent;

@SuppressWarnings({ "serial", "deprecation" })
public class CubeComponent extends JComponent
	{
		/**
		 * Constructor for the virtual puzzle. The puzzle starts solved with an empty move history.
		 */
		public CubeComponent()
			{
				this.initialize(); // Fill in the stickers; method is also used by the reset option.
				this.emptyMoves();
			}
		
		/**
		 * Sets the puzzle to solved; used by initialize.
		 */
		public void setToSolved()
			{
				// A face of n cubies is 3n cells wide; each cubie carries a 3x3 grid whose outer
				// cells the paint code reads as the edge color toward its neighbour.
				for (int i = 0; i < 6; i++)
					{
						for (int j = 0; j < stickers[i].length; j++)
							for (int k = 0; k < stickers[i][j].length; k++)
								stickers[i][j][k] = i; // Every sticker gets its face's color
					}
				// Inner cubie borders on Front and Back get the colors of Right and Left. These
				// must match exactly what paintComponent and isSolved expect, or a solved cube
				// would draw with seams or count as unsolved. The loop runs (len + 3) / 6 - 1
				// times: a 12-cell face (4 cubies) gives 1.
				for (int i = 0; i < (stickers[FACE_F].length + 3) / 6 - 1; i++)
					for (int j = 4 + i * 3; j < stickers[FACE_F][i].length - 4 - i * 3; j++)
						{
							stickers[FACE_F][3 + i * 3][j] = FACE_R; // Front to Right
							stickers[FACE_F][stickers[FACE_F].length - 3 * i - 4][j] = FACE_L; // Front to Left
							stickers[FACE_B][j][stickers[FACE_B][0].length - 3 * i - 4] = FACE_R; // Back to Right
							stickers[FACE_B][stickers[FACE_B].length - j - 1][3 + i * 3] = FACE_L; // Back to Left
						}
				
				for (int i = 0; i < (stickers[FACE_F][0].length + 3) / 6 - 1; i++)
					for (int j = 4 + i * 3; j < stickers[FACE_F].length - 4 - i * 3; j++)
						{
							stickers[FACE_F][j][3 + i * 3] = FACE_U; // Front to Up
							stickers[FACE_F][j][stickers[FACE_F][0].length - 3 * i - 4] = FACE_D; // Front to Down
							stickers[FACE_B][stickers[FACE_B].length - 3 * i - 4][j] = FACE_U; // Back to Up
							stickers[FACE_B][3 + i * 3][stickers[FACE_B][0].length - j - 1] = FACE_D; // Back to Down
						}
				
				for (int i = 0; i < (stickers[FACE_U].length + 3) / 6 - 1; i++)
					for (int j = 4 + i * 3; j < stickers[FACE_U][i].length - 4 - i * 3; j++)
						{
							stickers[FACE_U][3 + i * 3][j] = FACE_F; // Up to Front
							stickers[FACE_U][stickers[FACE_U].length - 3 * i - 4][j] = FACE_B; // Up to Back
							stickers[FACE_D][j][stickers[FACE_D][0].length - 3 * i - 4] = FACE_F; // Down to Front
							stickers[FACE_D][stickers[FACE_D].length - j - 1][3 + i * 3] = FACE_B; // Down to Back
						}
				for (int i = 0; i < (stickers[FACE_U][0].length + 3) / 6 - 1; i++)
					for (int j = 4 + i * 3; j < stickers[FACE_U].length - 4 - i * 3; j++)
						{
							stickers[FACE_U][j][3 + i * 3] = FACE_R; // Up to Right
							stickers[FACE_U][j][stickers[FACE_U][0].length - 3 * i - 4] = FACE_L; // Up to Left
							stickers[FACE_D][stickers[FACE_D].length - 3 * i - 4][j] = FACE_R; // Down to Right
							stickers[FACE_D][3 + i * 3][stickers[FACE_D][0].length - j - 1] = FACE_L; // Down to Left
						}
				
				for (int i = 0; i < (stickers[FACE_R].length + 3) / 6 - 1; i++)
					for (int j = 4 + i * 3; j < stickers[FACE_R][i].length - 4 - i * 3; j++)
						{
							stickers[FACE_R][3 + i * 3][j] = FACE_U; // Right to Up
							stickers[FACE_R][stickers[FACE_R].length - 3 * i - 4][j] = FACE_D; // Right to Down
							stickers[FACE_L][j][stickers[FACE_L][0].length - 3 * i - 4] = FACE_U; // Left to Up
							stickers[FACE_L][stickers[FACE_L].length - j - 1][3 + i * 3] = FACE_D; // Left to Down
						}
				for (int i = 0; i < (stickers[FACE_R][0].length + 3) / 6 - 1; i++)
					for (int j = 4 + i * 3; j < stickers[FACE_R].length - 4 - i * 3; j++)
						{
							stickers[FACE_R][j][3 + i * 3] = FACE_F; // Right to Front
							stickers[FACE_R][j][stickers[FACE_R][0].length - 3 * i - 4] = FACE_B; // Right to Back
							stickers[FACE_L][stickers[FACE_L].length - 3 * i - 4][j] = FACE_F; // Left to Front
							stickers[FACE_L][3 + i * 3][stickers[FACE_L][0].length - j - 1] = FACE_B; // Left to Back
						}
			}
		
		/**
		 * Initializes the CubeComponent. Mostly sets up the stickers.
		 */
		public void initialize()
			{
				this.zoomViewX = 0;
				this.zoomViewY = 0;
				this.zoomFactor = 0;
				// Face arrays are indexed [row][col]; their sizes tie each face to two cube
				// dimensions. getDepth depends on these exact shapes.
				stickers = new int[6][][];
				stickers[FACE_F] = new int[IsoCubeSim.z * 3][IsoCubeSim.y * 3]; // Front
				stickers[FACE_U] = new int[IsoCubeSim.x * 3][IsoCubeSim.z * 3]; // Up
				stickers[FACE_R] = new int[IsoCubeSim.y * 3][IsoCubeSim.x * 3]; // Right
				stickers[FACE_L] = new int[IsoCubeSim.x * 3][IsoCubeSim.y * 3]; // Left
				stickers[FACE_D] = new int[IsoCubeSim.z * 3][IsoCubeSim.x * 3]; // Down
				stickers[FACE_B] = new int[IsoCubeSim.y * 3][IsoCubeSim.z * 3]; // Back
				// initialize leaves the view array alone; only the stickers and zoom are rebuilt.
				this.setToSolved();
			}
		
		/**
		 * Corrects sticker numbers: if face f and face u are on opposite sides, this function returns the reflected sticker in exchange
		 */
		private int correctStickerF(boolean bFU, boolean bFR, int face, int ly, int lx)
			{
				// When a viewed slot holds a face from the opposite half of the split, its stored
				// grid is mirrored or transposed relative to the screen. The two flags pick one of
				// four index mappings.
				if (bFU && bFR)
					return stickers[face][ly][lx];
				else if (bFU)
					return stickers[face][lx][3 * getDepth(view[2]) - 1 - ly];
				else if (bFR)
					return stickers[face][3 * getDepth(view[1]) - 1 - lx][ly];
				// Both flags false: a full point reflection, in which both indices are flipped.
				return stickers[face][3 * getDepth(view[2]) - 1 - ly][3 * getDepth(view[1]) - 1 - lx];
			}
		
		/**
		 * Corrects sticker numbers: if face u and face r are on opposite sides, this function returns the reflected sticker in exchange
		 */
		private int correctStickerU(boolean bUR, boolean bFU, int face, int lz, int lx)
			{
				if (bUR && bFU)
					return stickers[face][lz][lx];
				else if (bUR)
					return stickers[face][lx][3 * getDepth(view[0]) - 1 - lz];
				else if (bFU)
					return stickers[face][3 * getDepth(view[2]) - 1 - lx][lz];
				return stickers[face][3 * getDepth(view[0]) - 1 - lz][3 * getDepth(view[2]) - 1 - lx];
			}
		
		/**
		 * Corrects sticker numbers: if face r and face f are on opposite sides, this function returns the reflected sticker in exchange
		 */
		private int correctStickerR(boolean bFR, boolean bUR, int face, int ly, int lz)
			{
				if (bFR && bUR)
					return stickers[face][ly][lz];
				else if (bFR)
					return stickers[face][lz][3 * getDepth(view[1]) - 1 - ly];
				else if (bUR)
					return stickers[face][3 * getDepth(view[0]) - 1 - lz][ly];
				return stickers[face][3 * getDepth(view[1]) - 1 - ly][3 * getDepth(view[0]) - 1 - lz];
			}
		
		/**
		 * Draw the cube onto the screen. To do this, each face is drawn separately, with the underlying colored surface being replaced by polygons for each sticker on the face.
		 */
		@Override
		public void paintComponent(Graphics g)
			{
				Graphics2D g2 = (Graphics2D) g;
				
				Rectangle2D.Double rectBorder = new Rectangle2D.Double(
					0,
					0,
					IsoCubeSim.frameWidth,
					IsoCubeSim.frameHeight);
				
				g2.setColor(bgColor);
				g2.fill(rectBorder);
				
				if (IsoCubeSim.thickLines)
					{
						g2.setStroke(new BasicStroke(3));
					}
				
				// Full cell counts (3 per cubie) along the three screen axes.
				double iFU = 3 * getDepth(view[0]);
				double iUR = 3 * getDepth(view[1]);
				double iFR = 3 * getDepth(view[2]);
				double xcc = IsoCubeSim.xCenter;
				double ycc = IsoCubeSim.yCenter;
				double mult = IsoCubeSim.frameHeight / 2.0 - 20;
				double sxu = 0, sxr = 0, shx = 0, syu = 0, syr = 0, shy = 0;
				
				// Cube view scales each axis by its own size. Otherwise one shared scale, the
				// largest average of two sizes, keeps cells equal in size, and the drawing is
				// recentred below.
				if (cubePuzzle)
					{
						sxu = mult * Math.sqrt(3) / (iFU * 2);
						syu = -mult / (iFU * 2);
						sxr = 0;
						syr = mult / iUR;
						shx = -mult * Math.sqrt(3) / (iFR * 2);
						shy = -mult / (iFR * 2);
					}
				else
					{
						double isom = Math.max(
							(iFU + iUR) / 2,
							Math.max((iFU + iFR) / 2, (iUR + iFR) / 2));
						sxu = mult * Math.sqrt(3) / (isom * 2);
						syu = -mult / (isom * 2);
						sxr = 0;
						syr = mult / isom;
						shx = -mult * Math.sqrt(3) / (isom * 2);
						shy = -mult / (isom * 2);
					}
				
				// Each zoom step enlarges by 1.25; the offset arithmetic below keeps the scaled
				// frame under the pan position.
				sxu *= Math.pow(1.25, zoomFactor);
				syu *= Math.pow(1.25, zoomFactor);
				sxr *= Math.pow(1.25, zoomFactor);
				syr *= Math.pow(1.25, zoomFactor);
				shx *= Math.pow(1.25, zoomFactor);
				shy *= Math.pow(1.25, zoomFactor);
				double ox = xcc + (zoomViewX + IsoCubeSim.frameWidth / 2.0) - IsoCubeSim.frameWidth
					/ 2.0 * Math.pow(1.25, zoomFactor);
				double oy = ycc + (zoomViewY + IsoCubeSim.frameHeight / 2.0) - IsoCubeSim.frameHeight
					/ 2.0 * Math.pow(1.25, zoomFactor);
				if (!cubePuzzle)
					{
						// The isometric drawing is centred on the origin by moving back half of
						// the summed axis vectors.
						ox = ox - (sxu * iFU + sxr * iUR + shx * iFR) / 2;
						oy = oy - (syu * iFU + syr * iUR + shy * iFR) / 2;
					}
				
				// True when both viewed faces lie on the same side of the F/U/R vs L/D/B split
				boolean bFU = true ^ (view[0] < FACE_L) ^ (view[1] < FACE_L);
				// XOR of the two "front half" tests is false when the faces lie in different
				// halves. Leading with true inverts this, so the flag is true when they lie in the
				// same half.
				boolean bFR = true ^ (view[0] < FACE_L) ^ (view[2] < FACE_L);
				boolean bUR = true ^ (view[1] < FACE_L) ^ (view[2] < FACE_L);
				
				for (int lx = 0; lx < this.getDepth(view[2]); lx++)
					for (int ly = 0; ly < this.getDepth(view[1]); ly++)
						{
							double ox1 = ox + lx * 3 * shx + ly * 3 * sxr;
							double oy1 = oy + lx * 3 * shy + ly * 3 * syr;
							Polygon p = getPoly4(
								ox1,
								oy1,
								new double[] { 0, 3 * shx, 3 * shx + 3 * sxr, 3 * sxr },
								new double[] { 0, 3 * shy, 3 * shy + 3 * syr, 3 * syr });
							// Index 3*cell + 1 is the cubie's middle sticker. The four neighbours
							// below are its edge stickers; any one that differs gets a trapezoid
							// drawn over that side.
							int col1 = correctStickerF(bFU, bFR, view[0], 3 * lx + 1, 3 * ly + 1); // Color of the main sticker
							g2.setColor(IsoCubeSim.colors[col1]);
							g2.fill(p);
							
							int col2 = correctStickerF(bFU, bFR, view[0], 3 * lx + 2, 3 * ly + 1); // +x (right)
							int col3 = correctStickerF(bFU, bFR, view[0], 3 * lx, 3 * ly + 1); // -x (left)
							int col4 = correctStickerF(bFU, bFR, view[0], 3 * lx + 1, 3 * ly + 2); // +y (down)
							int col5 = correctStickerF(bFU, bFR, view[0], 3 * lx + 1, 3 * ly); // -y (up)
							
							if (col2 != col1)
								{
									// xtd = extend from -y side (left side of hor. stickers)
									// xtu = extend from +y side
									int xtd, xtu;
									// The trapezoid reaches into a corner only if the adjacent
									// side has the main color; a differing neighbour owns that
									// corner.
									xtd = (col5 == col1) ? 0 : 1;
									xtu = (col4 == col1) ? 3 : 2;
									Polygon p2 = getPoly4(
										ox1,
										oy1,
										new double[] { 3 * shx, 2 * shx + xtd * sxr, 2 * shx + xtu * sxr, 3 * shx + 3 * sxr },
										new double[] { 3 * shy, 2 * shy + xtd * syr, 2 * shy + xtu * syr, 3 * shy + 3 * syr });
									g2.setColor(IsoCubeSim.colors[col2]);
									g2.fill(p2);
								}
							
							if (col3 != col1) // Left
								{
									// xtd = extend from -y side (left side of hor. stickers)
									// xtu = extend from +y side
									int xtd, xtu;
									xtd = (col5 == col1) ? 0 : 1;
									xtu = (col4 == col1) ? 3 : 2;
									Polygon p2 = getPoly4(
										ox1,
										oy1,
										new double[] { 0, 1 * shx + xtd * sxr, 1 * shx + xtu * sxr, 3 * sxr },
										new double[] { 0, 1 * shy + xtd * syr, 1 * shy + xtu * syr, 3 * syr });
									g2.setColor(IsoCubeSim.colors[col3]);
									g2.fill(p2);
								}
							
							if (col4 != col1)
								{
									// xtu = extend from left (up side of vert. stickers)
									// xtd = extend from right
									int xtu, xtd;
									xtu = (col3 == col1) ? 0 : 1;
									xtd = (col2 == col1) ? 3 : 2;
									Polygon p2 = getPoly4(
										ox1,
										oy1,
										new double[] { 3 * sxr, 2 * sxr + xtu * shx, 2 * sxr + xtd * shx, 3 * sxr + 3 * shx },
										new double[] { 3 * syr, 2 * syr + xtu * shy, 2 * syr + xtd * shy, 3 * syr + 3 * shy });
									g2.setColor(IsoCubeSim.colors[col4]);
									g2.fill(p2);
								}
							
							if (col5 != col1) // Up
								{
									// xtu = extend from left (up side of vert. stickers)
									// xtd = extend from right
									int xtu, xtd;
									xtu = (col3 == col1) ? 0 : 1;
									xtd = (col2 == col1) ? 3 : 2;
									Polygon p2 = getPoly4(
										ox1,
										oy1,
										new double[] { 0, 1 * sxr + xtu * shx, 1 * sxr + xtd * shx, 3 * shx },
										new double[] { 0, 1 * syr + xtu * shy, 1 * syr + xtd * shy, 3 * shy });
									g2.setColor(IsoCubeSim.colors[col5]);
									g2.fill(p2);
								}
							// Dividers:
							g2.setColor(Color.BLACK);
							// The outline comes last so that edge fills do not cover it.
							g2.draw(p);
						}
				
				for (int ly = 0; ly < this.getDepth(view[0]); ly++)
					for (int lx = 0; lx < this.getDepth(view[2]); lx++)
						{
							double ox1 = ox + ly * 3 * sxu + lx * 3 * shx;
							double oy1 = oy + ly * 3 * syu + lx * 3 * shy;
							Polygon p = getPoly4(
								ox1,
								oy1,
								new double[] { 0, 3 * sxu, 3 * sxu + 3 * shx, 3 * shx },
								new double[] { 0, 3 * syu, 3 * syu + 3 * shy, 3 * shy });
							int col1 = correctStickerU(bUR, bFU, view[1], 3 * ly + 1, 3 * lx + 1); // Color of the main sticker
							g2.setColor(IsoCubeSim.colors[col1]);
							g2.fill(p);
							
							int col2 = correctStickerU(bUR, bFU, view[1], 3 * ly + 2, 3 * lx + 1); // +x (right)
							int col3 = correctStickerU(bUR, bFU, view[1], 3 * ly, 3 * lx + 1); // -x (left)
							int col4 = correctStickerU(bUR, bFU, view[1], 3 * ly + 1, 3 * lx + 2); // +y (down)
							int col5 = correctStickerU(bUR, bFU, view[1], 3 * ly + 1, 3 * lx); // -y (up)
							if (col2 != col1)
								{
									// xtd = extend from -y side (left side of hor. stickers)
									// xtu = extend from +y side
									int xtd, xtu;
									xtd = (col5 == col1) ? 0 : 1;
									xtu = (col4 == col1) ? 3 : 2;
									Polygon p2 = getPoly4(
										ox1,
										oy1,
										new double[] { 3 * sxu, 2 * sxu + xtd * shx, 2 * sxu + xtu * shx, 3 * sxu + 3 * shx },
										new double[] { 3 * syu, 2 * syu + xtd * shy, 2 * syu + xtu * shy, 3 * syu + 3 * shy });
									g2.setColor(IsoCubeSim.colors[col2]);
									g2.fill(p2);
								}
							
							if (col3 != col1) // Left
								{
									// xtd = extend from -y side (left side of hor. stickers)
									// xtu = extend from +y side
									int xtd, xtu;
									xtd = (col5 == col1) ? 0 : 1;
									xtu = (col4 == col1) ? 3 : 2;
									Polygon p2 = getPoly4(
										ox1,
										oy1,
										new double[] { 0, 1 * sxu + xtd * shx, 1 * sxu + xtu * shx, 3 * shx },
										new double[] { 0, 1 * syu + xtd * shy, 1 * syu + xtu * shy, 3 * shy });
									g2.setColor(IsoCubeSim.colors[col3]);
									g2.fill(p2);
								}
							
							if (col4 != col1)
								{
									// xtu = extend from left (up side of vert. stickers)
									// xtd = extend from right
									int xtu, xtd;
									xtu = (col3 == col1) ? 0 : 1;
									xtd = (col2 == col1) ? 3 : 2;
									Polygon p2 = getPoly4(
										ox1,
										oy1,
										new double[] { 3 * shx, 2 * shx + xtu * sxu, 2 * shx + xtd * sxu, 3 * shx + 3 * sxu },
										new double[] { 3 * shy, 2 * shy + xtu * syu, 2 * shy + xtd * syu, 3 * shy + 3 * syu });
									g2.setColor(IsoCubeSim.colors[col4]);
									g2.fill(p2);
								}
							
							if (col5 != col1) // Up
								{
									// xtu = extend from left (up side of vert. stickers)
									// xtd = extend from right
									int xtu, xtd;
									xtu = (col3 == col1) ? 0 : 1;
									xtd = (col2 == col1) ? 3 : 2;
									Polygon p2 = getPoly4(
										ox1,
										oy1,
										new double[] { 0, 1 * shx + xtu * sxu, 1 * shx + xtd * sxu, 3 * sxu },
										new double[] { 0, 1 * shy + xtu * syu, 1 * shy + xtd * syu, 3 * syu });
									g2.setColor(IsoCubeSim.colors[col5]);
									g2.fill(p2);
								}
							// Dividers:
							g2.setColor(Color.BLACK);
							g2.draw(p);
						}
				
				for (int lx = 0; lx < this.getDepth(view[1]); lx++)
					for (int ly = 0; ly < this.getDepth(view[0]); ly++)
						{
							double ox1 = ox + lx * 3 * sxr + ly * 3 * sxu;
							double oy1 = oy + lx * 3 * syr + ly * 3 * syu;
							Polygon p = getPoly4(
								ox1,
								oy1,
								new double[] { 0, 3 * sxr, 3 * sxr + 3 * sxu, 3 * sxu },
								new double[] { 0, 3 * syr, 3 * syr + 3 * syu, 3 * syu });
							int col1 = correctStickerR(bFR, bUR, view[2], 3 * lx + 1, 3 * ly + 1); // Color of the main sticker
							g2.setColor(IsoCubeSim.colors[col1]);
							g2.fill(p);
							
							int col2 = correctStickerR(bFR, bUR, view[2], 3 * lx + 2, 3 * ly + 1); // +x (right)
							int col3 = correctStickerR(bFR, bUR, view[2], 3 * lx, 3 * ly + 1); // -x (left)
							int col4 = correctStickerR(bFR, bUR, view[2], 3 * lx + 1, 3 * ly + 2); // +y (down)
							int col5 = correctStickerR(bFR, bUR, view[2], 3 * lx + 1, 3 * ly); // -y (up)
							if (col2 != col1)
								{
									// xtd = extend from -y side (left side of hor. stickers)
									// xtu = extend from +y side
									int xtd, xtu;
									xtd = (col5 == col1) ? 0 : 1;
									xtu = (col4 == col1) ? 3 : 2;
									Polygon p2 = getPoly4(
										ox1,
										oy1,
										new double[] { 3 * sxr, 2 * sxr + xtd * sxu, 2 * sxr + xtu * sxu, 3 * sxr + 3 * sxu },
										new double[] { 3 * syr, 2 * syr + xtd * syu, 2 * syr + xtu * syu, 3 * syr + 3 * syu });
									g2.setColor(IsoCubeSim.colors[col2]);
									g2.fill(p2);
								}
							
							if (col3 != col1) // Left
								{
									// xtd = extend from -y side (left side of hor. stickers)
									// xtu = extend from +y side
									int xtd, xtu;
									xtd = (col5 == col1) ? 0 : 1;
									xtu = (col4 == col1) ? 3 : 2;
									Polygon p2 = getPoly4(
										ox1,
										oy1,
										new double[] { 0, 1 * sxr + xtd * sxu, 1 * sxr + xtu * sxu, 3 * sxu },
										new double[] { 0, 1 * syr + xtd * syu, 1 * syr + xtu * syu, 3 * syu });
									g2.setColor(IsoCubeSim.colors[col3]);
									g2.fill(p2);
								}
							
							if (col4 != col1)
								{
									// xtu = extend from left (up side of vert. stickers)
									// xtd = extend from right
									int xtu, xtd;
									xtu = (col3 == col1) ? 0 : 1;
									xtd = (col2 == col1) ? 3 : 2;
									Polygon p2 = getPoly4(
										ox1,
										oy1,
										new double[] { 3 * sxu, 2 * sxu + xtu * sxr, 2 * sxu + xtd * sxr, 3 * sxu + 3 * sxr },
										new double[] { 3 * syu, 2 * syu + xtu * syr, 2 * syu + xtd * syr, 3 * syu + 3 * syr });
									g2.setColor(IsoCubeSim.colors[col4]);
									g2.fill(p2);
								}
							
							if (col5 != col1) // Up
								{
									// xtu = extend from left (up side of vert. stickers)
									// xtd = extend from right
									int xtu, xtd;
									xtu = (col3 == col1) ? 0 : 1;
									xtd = (col2 == col1) ? 3 : 2;
									Polygon p2 = getPoly4(
										ox1,
										oy1,
										new double[] { 0, 1 * sxu + xtu * sxr, 1 * sxu + xtd * sxr, 3 * sxr },
										new double[] { 0, 1 * syu + xtu * syr, 1 * syu + xtd * syr, 3 * syr });
									g2.setColor(IsoCubeSim.colors[col5]);
									g2.fill(p2);
								}
							// Dividers:
							g2.setColor(Color.BLACK);
							g2.draw(p);
						}
				
				if (IsoCubeSim.guideLines)
					{
						// Draw guidelines
						Polygon guideLine = getPoly2(ox, oy, ox + iFR * shx + iUR * sxr, oy
							+ iFR * shy + iUR * syr);
						Polygon guideLine1 = getPoly2(ox + iFR * shx, oy + iFR * shy, ox + iUR
							* sxr, oy + iUR * syr);
						Polygon guideLine2 = getPoly2(ox, oy, ox + iFU * sxu + iFR * shx, oy + iFU
							* syu + iFR * shy);
						Polygon guideLine3 = getPoly2(ox + iFU * sxu, oy + iFU * syu, ox + iFR
							* shx, oy + iFR * shy);
						Polygon guideLine4 = getPoly2(ox, oy, ox + iUR * sxr + iFU * sxu, oy + iUR
							* syr + iFU * syu);
						Polygon guideLine5 = getPoly2(ox + iUR * sxr, oy + iUR * syr, ox + iFU
							* sxu, oy + iFU * syu);
						g2.setColor(Color.BLACK);
						g2.draw(guideLine);
						g2.draw(guideLine1);
						g2.draw(guideLine2);
						g2.draw(guideLine3);
						g2.draw(guideLine4);
						g2.draw(guideLine5);
					}
				
				// Info box
				Rectangle2D.Double infoBox = new Rectangle2D.Double(-1, -1, 180, 90);
				
				g2.setColor(bgColor);
				g2.fill(infoBox);
				g2.setColor(Color.BLACK);
				g2.draw(infoBox);
				g2.setFont(new Font(
					"Arial",
					Font.BOLD,
					16));
				g2.drawString("Cube: " + IsoCubeSim.x + " x " + IsoCubeSim.y + " x " + IsoCubeSim.z,
					10,
					20);
				
				g2.setColor(labelColor);
				g2.drawString(IsoCubeSim.getTime(), 10, 40);
				
				g2.setColor(Color.BLACK);
				g2.drawString("Moves: " + IsoCubeSim.getMoves(), 10, 60);
				g2.drawString("Moves/sec: " + IsoCubeSim.getTPS(), 10, 80);
			}
		
		/**
		 * Used to turn the core of the puzzle.
		 * 
		 * @param m The move to make
		 * @param addToHistory If true, adds move to history
		 */
		public void move(Move m, boolean addToHistory)
			{
				// Slice 0 means a whole-cube rotation; it changes only the view mapping and never
				// the stickers.
				byte f = m.getFace();
				short c = m.getSlice();
				byte dir = m.getAmount();
				if (addToHistory)
					moves.add(m);
				
				if (c == 0)
					{
						cubeTurn(f, dir);
					}
				else
					{
						this.setLabelColor(Color.black);
						short sm = c;
						int lm = c;
						// Depth is measured on the face actually shown in slot f, since view maps
						// screen slots to stored faces.
						int d = getDepth(view[f]);
						// In multislice mode a slice past the middle also takes every deeper
						// layer, and a slice in the front half also takes every layer in front of
						// it. Example with d = 5: c = 4 widens to layers 4..5, and c = 2 widens to
						// 1..2.
						if (IsoCubeSim.multislice)
							{
								if (c >= (3 + d) / 2)
									lm = d;
								if (c <= d / 2)
									sm = 1;
							}
						movelet(view[f], dir, sm, lm);
						// Only real layer turns are counted; rotations from cubeTurn leave the
						// counter unchanged.
						IsoCubeSim.moveCounter++;
					}
			}
		
		/**
		 * Spins the cube to a different view
		 * 
		 * @param type The axis of rotation
		 * @param turn The amount of rotation
		 */
		private void cubeTurn(int type, int turn)
			{
				// view[k] is the stored face shown in slot k (0=F, 1=U, 2=R). 5 - face gives the
				// opposite face, so a slot that moves to the back side gets the opposite of what
				// it held.
				if (type == 0 && turn == CLOCKWISE) // Quarter turn around F
					{
						int temp = view[FACE_R];
						view[FACE_R] = view[FACE_U];
						view[FACE_U] = 5 - temp;
					}
				else if (type == 0 && turn == TURN_180) // 180degrees
					{
						view[FACE_U] = 5 - view[FACE_U];
						view[FACE_R] = 5 - view[FACE_R];
					}
				else if (type == 0 && turn == COUNTER) // Inverse quarter turn around F
					{
						int temp = view[FACE_U];
						view[FACE_U] = view[FACE_R];
						view[FACE_R] = 5 - temp;
					}
				else if (type == 1 && turn == CLOCKWISE) // Quarter turn around U
					{
						int temp = view[FACE_F];
						view[FACE_F] = view[FACE_R];
						view[FACE_R] = 5 - temp;
					}
				else if (type == 1 && turn == TURN_180) // 180degrees
					{
						view[FACE_F] = 5 - view[FACE_F];
						view[FACE_R] = 5 - view[FACE_R];
					}
				else if (type == 1 && turn == COUNTER) // Inverse quarter turn around U
					{
						int temp = view[FACE_R];
						view[FACE_R] = view[FACE_F];
						view[FACE_F] = 5 - temp;
					}
				else if (type == 2 && turn == CLOCKWISE) // Quarter turn around R
					{
						int temp = view[FACE_U];
						view[FACE_U] = view[FACE_F];
						view[FACE_F] = 5 - temp;
					}
				else if (type == 2 && turn == TURN_180) // 180degrees
					{
						view[FACE_U] = 5 - view[FACE_U];
						view[FACE_F] = 5 - view[FACE_F];
					}
				else if (type == 2 && turn == COUNTER) // Inverse quarter turn around R
					{
						int temp = view[FACE_F];
						view[FACE_F] = view[FACE_U];
						view[FACE_U] = 5 - temp;
					}
			}
		
		// Turns layers minY..maxY (1-based, inclusive) of the slab perpendicular to face f. Faces
		// 3 to 5 are handled as their opposites 5 - f: the direction becomes 4 - turn and the
		// layer range is mirrored. With depth 4, layers 1..2 seen from face 4 become layers 3..4
		// seen from face 1.
		private void movelet(int f, int turn, int minY, int maxY)
			{
				int type = f;
				if (f > 2)
					{
						turn = 4 - turn;
						int tmin = maxY;
						maxY = getDepth(f) + 1 - minY;
						minY = getDepth(f) + 1 - tmin;
						type = 5 - f;
					}
				// Cube cells along the turning axis; y steps through every sticker row of the
				// chosen layers, three rows per layer.
				int dim = 3 * getDepth(type); // Primary dimension
				
				for (int y = 3 * (minY - 1); y < 3 * (maxY); y++)
					if (turn != TURN_180)
						{
							// Length of the side ring that is cycled; it comes from the axis two
							// places further on, modulo 3.
							int dim1 = 3 * getDepth((type + 2) % 3);
							if (type == 0)
								{
									for (int x = 0; x < dim1; x++)
										stickerSwap(
											turn,
											new int[] { 1, y, dim1 - x - 1 },
											new int[] { 2, x, y },
											new int[] { 4, dim1 - x - 1, dim - y - 1 },
											new int[] { 3, dim - y - 1, x });
								}
							else if (type == 1)
								{
									for (int x = 0; x < dim1; x++)
										stickerSwap(
											turn,
											new int[] { 0, x, y },
											new int[] { 3, dim1 - x - 1, dim - y - 1 },
											new int[] { 5, dim - y - 1, x },
											new int[] { 2, y, dim1 - x - 1 });
								}
							else if (type == 2)
								{
									for (int x = 0; x < dim1; x++)
										stickerSwap(
											turn,
											new int[] { 0, y, dim1 - x - 1 },
											new int[] { 1, x, y },
											new int[] { 5, dim1 - x - 1, dim - y - 1 },
											new int[] { 4, dim - y - 1, x });
								}
						}
					else
						// 180degrees: swap opposite pairs
						{
							// A half turn keeps each sticker on the opposite side face, so two
							// plain pair swaps replace the four-way cycle and need no square
							// cross-section.
							if (type == 0)
								{
									for (int x = 0; x < 3 * getDepth(2); x++)
										stickerSwap(new int[] { 1, y, x }, new int[] { 4, x, dim - y - 1 });
									for (int x = 0; x < 3 * getDepth(1); x++)
										stickerSwap(new int[] { 2, x, y }, new int[] { 3, dim - y
											- 1, x });
								}
							else if (type == 1)
								{
									for (int x = 0; x < 3 * getDepth(0); x++)
										stickerSwap(new int[] { 2, y, x }, new int[] { 3, x, dim - y - 1 });
									for (int x = 0; x < 3 * getDepth(2); x++)
										stickerSwap(new int[] { 0, x, y }, new int[] { 5, dim - y
											- 1, x });
								}
							else if (type == 2)
								{
									for (int x = 0; x < 3 * getDepth(1); x++)
										stickerSwap(new int[] { 0, y, x }, new int[] { 5, x, dim - y - 1 });
									for (int x = 0; x < 3 * getDepth(0); x++)
										stickerSwap(new int[] { 1, x, y }, new int[] { 4, dim - y
											- 1, x });
								}
						}
				// The outer face turns only when the range reaches the first or last layer; the
				// far face turns in the opposite sense, because it is seen from the other side.
				if (minY == 1)
					turnFace(type, turn);
				if (maxY == dim / 3)
					turnFace(5 - type, 4 - turn);
			}
		
		// startAsSolved is not read. The loop repeats until the state is unsolved, so a scramble
		// that cancels itself out is drawn again.
		public void scramble(int sLeng, boolean startAsSolved)
			{
				Random rn = new Random();
				
				this.setToSolved();
				while (this.isSolved())
					{
						// The length is randomly sLeng or sLeng + 1.
						int numMoves = sLeng + rn.nextInt(2); // Either the given length or one more
						for (int i = 0; i < numMoves; i++)
							{
								// A uniform pick over all layers on the three axes. The range is
								// then split into slot 0, 1 or 2 by the depth of each slot, and ll
								// is the 1-based layer within that slot.
								int mCode = 1 + rn.nextInt(IsoCubeSim.x + IsoCubeSim.y + IsoCubeSim.z);
								int f, ll;
								if (mCode > getDepth(view[0]) + getDepth(view[1]))
									{
										f = 2;
										ll = mCode - getDepth(view[0]) - getDepth(view[1]);
									}
								else if (mCode > getDepth(view[0]))
									{
										f = 1;
										ll = mCode - getDepth(view[0]);
									}
								else
									{
										f = 0;
										ll = mCode;
									}
								
								// Layers on a rectangular face may only take half turns, and so
								// may every layer in half-turn-only mode.
								int tt = (stickers[view[f]].length != stickers[view[f]][0].length || IsoCubeSim
									.isHalfTurn()) ? TURN_180 : 1 + rn.nextInt(3);
								// Move arguments are amount, face slot, then slice. The layer is
								// always at least 1, so scrambles never rotate the whole cube.
								Move mtu = new Move(tt, f, ll, 0L);
								move(mtu, false);
							}
					}
			}
		
		// A rectangular face cannot return to its own shape after a quarter turn, so quarter turns
		// are ignored and only half turns change it.
		private void turnFace(int face, int turn)
			{
				if (stickers[face].length != stickers[face][0].length && turn != TURN_180)
					// Type has non equal sides; it can only be turned 180 degrees
					return;
				if (turn == TURN_180)
					{
						int sizeZ = stickers[face].length;
						int sizeX = stickers[face][0].length;
						// Half turn: each cell swaps with its point reflection. Only the first
						// half of the rows is walked, so no pair is swapped twice.
						for (int z = 0; z < sizeZ / 2; z++)
							for (int x = 0; x < sizeX; x++)
								stickerSwap(
									new int[] { face, z, x },
									new int[] { face, sizeZ - z - 1, sizeX - x - 1 });
						// With an odd number of rows the middle row pairs with itself, so only its
						// first half of columns is swapped.
						if (sizeZ % 2 == 1)
							// The middle row is mirrored within itself
							for (int x = 0; x < sizeX / 2; x++)
								stickerSwap(
									new int[] { face, sizeZ / 2, x },
									new int[] { face, sizeZ / 2, sizeX - x - 1 });
					}
				else
					{
						// 90 deg turn (rotation needed for size>1)
						int size = stickers[face].length;
						// Quarter turn on a square face: each pass moves four cells that are 90
						// degrees apart. The ring bounds (size/2 by size/2 + size%2) cover every
						// cell off centre exactly once, so 4 - turn converts the move into the
						// cycle mode of stickerSwap.
						for (int y = 0; y < size / 2; y++)
							for (int i = 0; i < size / 2 + size % 2; i++)
								// Cycles each group of four stickers around the face
								stickerSwap(
									4 - turn,
									new int[] { face, y, i },
									new int[] { face, size - i - 1, y },
									new int[] { face, size - y - 1, size - i - 1 },
									new int[] { face, i, size - y - 1 });
					}
			}
		
		/**
		 * Returns true if the puzzle is solved.
		 */
		public boolean isSolved()
			{
				// Every check runs; a single mismatch marks the state as unsolved. No face is
				// compared with a fixed color, so the solved state is judged after any whole-cube
				// rotation.
				boolean broken = false;
				for (int i = 0; i < 6; i++)
					for (int j = 0; j < stickers[i].length / 3; j++)
						for (int k = 0; k < stickers[i][0].length / 3; k++)
							{
								// Every sticker center must match the face's first center
								if ((j == 0) & (k == 0))
									continue;
								// Cells at 1 + 3k are the middle sticker of each cubie. The extra
								// loops below check the inner edge stickers, because inner cells
								// stay colored after setToSolved.
								if (stickers[i][1 + j * 3][1 + k * 3] != stickers[i][1][1])
									{
										broken = true;
									}
							}
				
				for (int i = 0; i < (stickers[FACE_F].length + 3) / 6 - 1; i++)
					for (int j = 4 + i * 3; j < stickers[FACE_F][i].length - 4 - i * 3; j += 3)
						{
							if (stickers[FACE_F][3 + i * 3][j] != stickers[FACE_R][1][1])
								{
									broken = true;
								}
							// Front to Right
							if (stickers[FACE_F][stickers[FACE_F].length - 3 * i - 4][j] != stickers[FACE_L][1][1])
								{
									broken = true;
								}
							// Front to Left
							if (stickers[FACE_B][j][stickers[FACE_B][0].length - 3 * i - 4] != stickers[FACE_R][1][1])
								{
									broken = true;
								}
							// Back to Right
							if (stickers[FACE_B][stickers[FACE_B].length - j - 1][3 + i * 3] != stickers[FACE_L][1][1])
								{
									broken = true;
								}
							// Back to Left
						}
				for (int i = 0; i < (stickers[FACE_F][0].length + 3) / 6 - 1; i++)
					for (int j = 4 + i * 3; j < stickers[FACE_F].length - 4 - i * 3; j++)
						{
							if (stickers[FACE_F][j][3 + i * 3] != stickers[FACE_U][1][1])
								{
									broken = true;
								}
							// Front to Up
							if (stickers[FACE_F][j][stickers[FACE_F][0].length - 3 * i - 4] != stickers[FACE_D][1][1])
								{
									broken = true;
								}
							// Front to Down
							if (stickers[FACE_B][stickers[FACE_B].length - 3 * i - 4][j] != stickers[FACE_U][1][1])
								{
									broken = true;
								}
							// Back to Up
							if (stickers[FACE_B][3 + i * 3][stickers[FACE_B][0].length - j - 1] != stickers[FACE_D][1][1])
								{
									broken = true;
								}
							// Back to Down
						}
				
				for (int i = 0; i < (stickers[FACE_U].length + 3) / 6 - 1; i++)
					for (int j = 4 + i * 3; j < stickers[FACE_U][i].length - 4 - i * 3; j++)
						{
							if (stickers[FACE_U][3 + i * 3][j] != stickers[FACE_F][1][1])
								{
									broken = true;
								}
							// Up to Front
							if (stickers[FACE_U][stickers[FACE_U].length - 3 * i - 4][j] != stickers[FACE_B][1][1])
								{
									broken = true;
								}
							// Up to Back
							if (stickers[FACE_D][j][stickers[FACE_D][0].length - 3 * i - 4] != stickers[FACE_F][1][1])
								{
									broken = true;
								}
							// Down to Front
							if (stickers[FACE_D][stickers[FACE_D].length - j - 1][3 + i * 3] != stickers[FACE_B][1][1])
								{
									broken = true;
								}
							// Down to Back
						}
				for (int i = 0; i < (stickers[FACE_U][0].length + 3) / 6 - 1; i++)
					for (int j = 4 + i * 3; j < stickers[FACE_U].length - 4 - i * 3; j++)
						{
							if (stickers[FACE_U][j][3 + i * 3] != stickers[FACE_R][1][1])
								{
									broken = true;
								}
							// Up to Right
							if (stickers[FACE_U][j][stickers[FACE_U][0].length - 3 * i - 4] != stickers[FACE_L][1][1])
								{
									broken = true;
								}
							// Up to Left
							if (stickers[FACE_D][stickers[FACE_D].length - 3 * i - 4][j] != stickers[FACE_R][1][1])
								{
									broken = true;
								}
							// Down to Right
							if (stickers[FACE_D][3 + i * 3][stickers[FACE_D][0].length - j - 1] != stickers[FACE_L][1][1])
								{
									broken = true;
								}
							// Down to Left
						}
				
				for (int i = 0; i < (stickers[FACE_R].length + 3) / 6 - 1; i++)
					for (int j = 4 + i * 3; j < stickers[FACE_R][i].length - 4 - i * 3; j++)
						{
							if (stickers[FACE_R][3 + i * 3][j] != stickers[FACE_U][1][1])
								{
									broken = true;
								}
							// Right to Up
							if (stickers[FACE_R][stickers[FACE_R].length - 3 * i - 4][j] != stickers[FACE_D][1][1])
								{
									broken = true;
								}
							// Right to Down
							if (stickers[FACE_L][j][stickers[FACE_L][0].length - 3 * i - 4] != stickers[FACE_U][1][1])
								{
									broken = true;
								}
							// Left to Up
							if (stickers[FACE_L][stickers[FACE_L].length - j - 1][3 + i * 3] != stickers[FACE_D][1][1])
								{
									broken = true;
								}
							// Left to Down
						}
				for (int i = 0; i < (stickers[FACE_R][0].length + 3) / 6 - 1; i++)
					for (int j = 4 + i * 3; j < stickers[FACE_R].length - 4 - i * 3; j++)
						{
							if (stickers[FACE_R][j][3 + i * 3] != stickers[FACE_F][1][1])
								{
									broken = true;
								}
							// Right to Front
							if (stickers[FACE_R][j][stickers[FACE_R][0].length - 3 * i - 4] != stickers[FACE_B][1][1])
								{
									broken = true;
								}
							// Right to Back
							if (stickers[FACE_L][stickers[FACE_L].length - 3 * i - 4][j] != stickers[FACE_F][1][1])
								{
									broken = true;
								}
							// Left to Front
							if (stickers[FACE_L][3 + i * 3][stickers[FACE_L][0].length - j - 1] != stickers[FACE_B][1][1])
								{
									broken = true;
								}
							// Left to Back
						}
				
				return !broken;
			}
		
		/**
		 * Cycles or swaps 4 stickers.
		 * 
		 * @param mode 1: a takes d's color, d takes c's, c takes b's, b takes a's; 2: swaps a with c and b with d; 3: a takes b's, b takes c's, c takes d's, d takes a's
		 * @param a the first sticker
		 * @param b the second sticker
		 * @param c the third sticker
		 * @param d the fourth sticker
		 */
		private void stickerSwap(int mode, int[] a, int[] b, int[] c, int[] d)
			{
				if (mode == 1)
					{
						int temp = stickers[a[0]][a[1]][a[2]];
						stickers[a[0]][a[1]][a[2]] = stickers[d[0]][d[1]][d[2]];
						stickers[d[0]][d[1]][d[2]] = stickers[c[0]][c[1]][c[2]];
						stickers[c[0]][c[1]][c[2]] = stickers[b[0]][b[1]][b[2]];
						stickers[b[0]][b[1]][b[2]] = temp;
					}
				else if (mode == 2)
					{
						int temp = stickers[a[0]][a[1]][a[2]];
						stickers[a[0]][a[1]][a[2]] = stickers[c[0]][c[1]][c[2]];
						stickers[c[0]][c[1]][c[2]] = temp;
						
						int temp2 = stickers[b[0]][b[1]][b[2]];
						stickers[b[0]][b[1]][b[2]] = stickers[d[0]][d[1]][d[2]];
						stickers[d[0]][d[1]][d[2]] = temp2;
					}
				else if (mode == 3)
					{
						int temp = stickers[a[0]][a[1]][a[2]];
						stickers[a[0]][a[1]][a[2]] = stickers[b[0]][b[1]][b[2]];
						stickers[b[0]][b[1]][b[2]] = stickers[c[0]][c[1]][c[2]];
						stickers[c[0]][c[1]][c[2]] = stickers[d[0]][d[1]][d[2]];
						stickers[d[0]][d[1]][d[2]] = temp;
					}
			}
		
		/**
		 * Swaps 2 stickers.
		 * 
		 * @param a the first sticker
		 * @param b the second sticker
		 */
		private void stickerSwap(int[] a, int[] b)
			{
				int temp = stickers[a[0]][a[1]][a[2]];
				stickers[a[0]][a[1]][a[2]] = stickers[b[0]][b[1]][b[2]];
				stickers[b[0]][b[1]][b[2]] = temp;
			}
		
		/**
		 * Sets the color of the time label.
		 * 
		 * @param c The label's color.
		 */
		public void setLabelColor(Color c)
			{
				labelColor = c;
			}
		
		/**
		 * Sets the moves ArrayList to nothing.
		 */
		public void emptyMoves()
			{
				moves = new ArrayList<Move>();
			}
		
		/**
		 * Returns the i'th move in the the history or null if the move wasn't made yet.
		 */
		public Move getMove(int i)
			{
				if ((i < 0) || i >= moves.size())
					return null;
				else
					return moves.get(i);
			}
		
		/**
		 * Clears the move history.
		 */
		public void clearMoveList()
			{
				moves = new ArrayList<Move>();
			}
		
		/**
		 * Returns the current number of moves in the history.
		 */
		public int getMoveListLength()
			{
				return moves.size();
			}
		
		/**
		 * Sets cubePuzzle variable to type.
		 */
		public void changeViewType(boolean type)
			{
				cubePuzzle = type;
			}
		
		/**
		 * Gets the length along the axis perpendicular to the given face, e.g. getDepth(2) (used by right) returns z.
		 * 
		 * @param i The face index used.
		 */
		public int getDepth(int i)
			{
				// Each face array is 3 cells per cubie along both sides, so (rows + cols) / 3 is
				// the sum of the two in-plane dimensions; subtracting from x + y + z leaves the
				// third. Example with x=2, y=3, z=4: Front is 12 by 9, (12 + 9) / 3 = 7, and 9 - 7
				// = 2, so getDepth(FACE_F) is x. This only holds while every face keeps the
				// 3-per-cubie layout built in initialize.
				return IsoCubeSim.x + IsoCubeSim.y + IsoCubeSim.z
					- (stickers[i].length + stickers[i][0].length) / 3;
			}
		
		public void setCubePuzzle(boolean b)
			{
				this.cubePuzzle = b;
			}
		
		public boolean isCubePuzzle()
			{
				return cubePuzzle;
			}
		
		private Polygon getPoly4(double cx, double cy, double[] x, double[] y)
			{
				return new Polygon(new int[] { (int) Math.round(cx + x[0]), (int) Math
					.round(cx + x[1]), (int) Math.round(cx + x[2]), (int) Math
					.round(cx + x[3]) }, new int[] { (int) Math.round(cy + y[0]), (int) Math
					.round(cy + y[1]), (int) Math.round(cy + y[2]), (int) Math.round(cy
					+ y[3]) }, 4);
			}
		
		private Polygon getPoly2(double cx1, double cy1, double cx2, double cy2)
			{
				return new Polygon(new int[] { (int) Math.round(cx1), (int) Math
					.round(cx2) }, new int[] { (int) Math.round(cy1),
					(int) Math.round(cy2) }, 2);
			}
		
		public void zoomIn()
			{
				zoomFactor++;
				// Keeps the frame centre fixed under the 1.25 zoom: new pan = (pan + half frame) *
				// 1.25 - half frame.
				zoomViewX = (zoomViewX + IsoCubeSim.frameWidth / 2.0) * 1.25
					- IsoCubeSim.frameWidth / 2.0;
				zoomViewY = (zoomViewY + IsoCubeSim.frameHeight / 2.0) * 1.25
					- IsoCubeSim.frameHeight / 2.0;
				fixZoom();
			}
		
		public void zoomOut()
			{
				// Zoom never goes below the base scale, so fixZoom always has a non-negative range
				// to work with.
				if (zoomFactor <= 0)
					return;
				zoomFactor--;
				zoomViewX = (zoomViewX + IsoCubeSim.frameWidth / 2.0) * 0.8
					- IsoCubeSim.frameWidth / 2.0;
				zoomViewY = (zoomViewY + IsoCubeSim.frameHeight / 2.0) * 0.8
					- IsoCubeSim.frameHeight / 2.0;
				fixZoom();
			}
		
		public void fixZoom()
			{
				if (zoomViewX < 0)
					zoomViewX = 0;
				// Clamps the pan to the extra width the zoom creates, frameWidth * (1.25^z - 1).
				// At z = 0 it is pinned to 0.
				if (zoomViewX > IsoCubeSim.frameWidth * (Math.pow(1.25, zoomFactor) - 1))
					zoomViewX = IsoCubeSim.frameWidth * (Math.pow(1.25, zoomFactor) - 1);
				if (zoomViewY < 0)
					zoomViewY = 0;
				if (zoomViewY > IsoCubeSim.frameHeight * (Math.pow(1.25, zoomFactor) - 1))
					zoomViewY = IsoCubeSim.frameHeight * (Math.pow(1.25, zoomFactor) - 1);
			}
		
		public int[][][] stickers;
		public Color labelColor = Color.BLACK;
		private Color bgColor = new Color(255, 228, 196);
		private ArrayList<Move> moves;
		private boolean cubePuzzle = false;
		// Maps screen slots F, U, R to stored face indices; whole-cube turns change only this
		// array.
		public int[] view = new int[] { 0, 1, 2 };
		public double zoomViewX, zoomViewY;
		public int zoomFactor;
		
		// 0-F,1-U,2-R,3-L,4-D,5-B
		public static final int CLOCKWISE = 1;
		public static final int TURN_180 = 2;
		public static final int COUNTER = 3;
		public static final int FACE_F = 0;
		public static final int FACE_U = 1;
		public static final int FACE_R = 2;
		public static final int FACE_L = 3;
		public static final int FACE_D = 4;
		public static final int FACE_B = 5;
	}
