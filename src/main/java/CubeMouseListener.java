import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
* The CubeMouseListener implements MouseListener, and handles it when
* the mouse is clicked, pressed, or released on the cube.
*/
public class CubeMouseListener implements MouseListener
{
    private CubeComponent component;
    private int[] x, y, coord;
    private double xc, yc, df_x, df_y, du_x, du_y, dr_x, dr_y;
    
    /**
    * The constructor sets the CubeComponent variable that calls this method,
    * and constructs the x and y int arrays.
    */
    public CubeMouseListener(CubeComponent component)
    {
        this.component= component;
        x = new int[2];
        y = new int[2];
    }

    /**
    * Required implementation override for MouseListener interface.
    */
    public void mouseClicked(MouseEvent e){}

    /**
    * Required implementation override for MouseListener interface.
    */
    public void mouseEntered(MouseEvent e){}

    /**
    * Required implementation override for MouseListener interface.
    */
    public void mouseExited(MouseEvent e){}

    /**
    * Required implementation override for MouseListener interface.
    */
    public void mousePressed(MouseEvent e)
    {
        if(e.getButton() == MouseEvent.BUTTON1)
        {
            x[0]= e.getX();
            y[0]= e.getY();
        }
    }
    
    /**
    * Required implementation override for MouseListener interface.
    */
    public void mouseReleased(MouseEvent e)
    {
        if(e.getButton() == MouseEvent.BUTTON1)
        {
            x[1]= e.getX();
            y[1]= e.getY();
        }
        else
            return;

        //Compute the coordinate of the face that was clicked
        double xLen= 3*component.getDepth(component.view[0]);
        // Each face length is three units per layer, matching the division by 3 in getCoordinates.
        double yLen= 3*component.getDepth(component.view[1]);
        double zLen= 3*component.getDepth(component.view[2]);
            
        xc = IsoCubeSim.xCenter; yc = IsoCubeSim.yCenter;
        double len= IsoCubeSim.frameHeight/2.0-20.0;
        if(component.isCubePuzzle()) //some mathematical wizardry
        {
            // On a cube each axis is scaled by its own length; the sqrt(3)/2 and 1/2 factors give
            // the isometric 30 degree directions.
            df_x= len*Math.sqrt(3)/(2*xLen);
            df_y= -len/(2*xLen);
            du_x= 0;
            du_y= len/yLen;
            dr_x= -len*Math.sqrt(3)/(2*zLen);
            dr_y= -len/(2*zLen);
        }
        else
        {
            // Non-cube puzzles use one common scale taken from the largest average of two side
            // lengths, so the whole shape fits the frame.
            double max = Math.max((xLen + yLen) / 2.0, 
                Math.max((xLen + zLen) / 2.0, (yLen + zLen) / 2.0));
            df_x= len*Math.sqrt(3)/(2*max);
            df_y= -len/(2*max);
            du_x= 0;
            du_y= len/max;
            dr_x= -len*Math.sqrt(3)/(2*max);
            dr_y= -len/(2*max);
        }
            
        double zoomX= component.zoomViewX;
        double zoomY= component.zoomViewY;
        double numClick= component.zoomFactor;
        // Each zoom step scales the drawing by 1.25, e.g. zoomFactor 2 gives 1.5625 times the base
        // size.
        df_x = df_x * Math.pow(1.25, numClick);
        df_y = df_y * Math.pow(1.25, numClick);
        du_x = du_x * Math.pow(1.25, numClick);
        du_y = du_y * Math.pow(1.25, numClick);
        dr_x = dr_x * Math.pow(1.25, numClick);
        dr_y = dr_y * Math.pow(1.25, numClick);
        // Shifts the centre by the pan offset and by the growth of the half-frame under zoom, so
        // clicks map onto the scaled drawing.
        xc = xc + (zoomX + IsoCubeSim.frameWidth/2.0) - IsoCubeSim.frameWidth/2.0*Math.pow(1.25,numClick);
        yc = yc + (zoomY + IsoCubeSim.frameHeight/2.0) - IsoCubeSim.frameHeight/2.0*Math.pow(1.25,numClick);
        if(!component.isCubePuzzle())
        {
            // Non-cube shapes are drawn centred on their bounding box, so the corner origin is
            // moved back by half of each axis vector.
            xc -= (df_x*xLen + du_x*yLen + dr_x*zLen)/2;
            yc -= (df_y*xLen + du_y*yLen + dr_y*zLen)/2;
        }

        // Only the press point picks the face and layer; the release point only gives the drag
        // direction.
        coord = getCoordinates(x[0]-xc, y[0]-yc);
        // Completely ignore clicks on the cube outside its face boundaries
        if(coord[0] > component.getDepth(component.view[0]) || 
           coord[1] > component.getDepth(component.view[1]) || 
           coord[2] > component.getDepth(component.view[2]))
           return;

        // Decide which cube rotation or face turn the user wants to do.
        // This is decided by which quadrant of the clicked face, the mouse
        // moved to
        if(coord[1] == 0)//Face .c
        {
            // Screen y grows downward, so y[1] < y[0] means the drag went upward.
            boolean check_x = (x[1] > x[0]);
            boolean check_y = (y[1] < y[0]);
            if(check_x && check_y) nativeMove(2, 1); // CW
            else if(check_x)       nativeMove(0, 1); // CW
            else if(check_y)       nativeMove(0, 3); // CCW
            else                   nativeMove(2, 3); // CCW
        }
        else if(coord[0] == 0)//Face a.
        {
            // Drag direction is compared against the sloped edges of this face, using sqrt(3) for
            // the 60 degree lines.
            boolean check_x = (y[1] - y[0] < Math.sqrt(3)*(x[1] - x[0]));
            boolean check_y = (Math.sqrt(3)*(y[1] - y[0]) > -(x[1] - x[0]));
            if(check_x && check_y) nativeMove(1, 3); // CCW
            else if(check_x)       nativeMove(2, 1); // CW
            else if(check_y)       nativeMove(2, 3); // CCW
            else                   nativeMove(1, 1); // CW
        }
        else//Face .b
        {
            boolean check_x = (Math.sqrt(3)*(y[1] - y[0]) <  x[1] - x[0]);
            boolean check_y = ( y[1] - y[0] > -Math.sqrt(3)*(x[1] - x[0]));
            if(check_x && check_y) nativeMove(1, 3); // CCW
            else if(check_x)       nativeMove(0, 3); // CCW
            else if(check_y)       nativeMove(0, 1); // CW
            else                   nativeMove(1, 1); // CW
        }
    }

    /**
     * This method uses the upper and lower bounds of the three lines
     * to determine which region of the clicked face the mouse was clicked,
     * and converts this position into the area coordinate
     *     /\
     *  c /  \ b
     *   /_a___\
     *
     * @param a X-coord of the point to be converted
     * @param b Y-coord of the point to be converted
     * @return The position of the face clicked in triangle coordinates
     */
    private int[] getCoordinates(double a, double b)
    {
        int[] c= new int[3];
        // Comparing sqrt(3)*b with plus and minus a splits the plane along the isometric lines
        // into the three visible faces.
        double ycthree= Math.sqrt(3)*b;

        if(ycthree <= a && ycthree <= -a)
        {
            c[1]= 0;
            // Solves the 2D basis for the face's two axis vectors; integer division by 3 then
            // gives a 1-based layer index.
            c[0]= 1+(int)((a*dr_y - b*dr_x)/(df_x*dr_y - df_y*dr_x))/3;
            c[2]= 1+(int)((a*df_y - b*df_x)/(dr_x*df_y - dr_y*df_x))/3;
        }
        else if(a <= 0)
        {
            c[0]= 0;
            c[1]= 1+(int)((a*dr_y - b*dr_x)/(du_x*dr_y - du_y*dr_x))/3;
            c[2]= 1+(int)((a*du_y - b*du_x)/(du_y*dr_x - du_x*dr_y))/3;
        }
        else
        {
            c[2]= 0;
            c[0]= 1+(int)((a*du_y - b*du_x)/(du_y*df_x - du_x*df_y))/3;
            c[1]= 1+(int)((a*df_y - b*df_x)/(du_x*df_y - du_y*df_x))/3;
        }
        
        return c;
    }
    
    /**
     * Method to handle the start/stop of the timers...assumes that a move
     * occurred every time it is called.
     */
    private void didMove()
    {
        // The first counted move after a scramble starts the solve timer and clears the extra time
        // and extra move counters.
        if(!IsoCubeSim.solveTimer.isRunning())
        {
            IsoCubeSim.solveTimer.start();
            IsoCubeSim.extraTime = 0L;
            IsoCubeSim.extraMoves = 0;
        }
        if(!IsoCubeSim.mainTimer.isRunning())
            IsoCubeSim.mainTimer.reset();
    }

    private void nativeMove(int n, int r)
    {
        // Force a half turn when the turned layer is not square (and this
        // is not a rotation), or when half-turn mode is active
        int j = r;
        // A quarter turn is only possible when the two other sides of the turned layer are equal;
        // otherwise a half turn is forced.
        if(((component.getDepth(component.view[(n+1)%3]) != 
                component.getDepth(component.view[(n+2)%3])) 
                && !IsoCubeSim.isRotation()) || 
            IsoCubeSim.isHalfTurn())
            j = CubeComponent.TURN_180;
        
        // Whole-cube rotations use layer 0; face turns use the clicked layer on axis n.
        Move m = new Move(j, n, IsoCubeSim.isRotation()?0:coord[n], 
            IsoCubeSim.mainTimer.getTime());
        component.move(m, true);
        
        // Rotations are not counted as moves and do not start the timers.
        if(!IsoCubeSim.isRotation())
            didMove();
    }
}
