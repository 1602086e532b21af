/*
 * Applies a decelerating fling. Each update turns velocity (per second) times elapsed milliseconds
 * into an offset for the listener, then scales both velocities by factor. It returns true until
 * either velocity reaches the threshold, and fires onComplete on that last step.
 */
package com.melvozo.mall.view.image;

public class FlingAnimation implements Animation {
	
	private float velocityX;
	private float velocityY;
	private float factor = 0.95f;
	private float threshold = 10f;
	
	private FlingAnimationListener listener;
	
	@Override
	public boolean update(GestureImageView view, long deltaTime) {
		// Example: with velocityX 1000 and deltaTime 16, dx is 16 and the velocity then drops to
		// 950.
		float dx = velocityX * (deltaTime / 1000f);
		float dy = velocityY * (deltaTime / 1000f);
		
		velocityX *= factor;
		velocityY *= factor;
		// keeps running while both velocities stay above the threshold
		boolean isMoving = (Math.abs(velocityX) > threshold && Math.abs(velocityY) > threshold);
		
		if(listener != null) {
			listener.onMove(dx, dy);
			if(!isMoving){
				listener.onComplete();
			}
		}
		return isMoving;
	}
	
	public void setVelocityX(float velocityX){
		this.velocityX=velocityX;
		
	}
	
	public void setVelocityY(float velocityY){
		this.velocityY=velocityY;
		
	}
	
	public void setFactor(float factor){
		
		this.factor=factor;
	}
	
	public void setListener(FlingAnimationListener listener){
		this.listener=listener;
	}
	
	
	

}
