package com.veltario.snake7.objects;

import android.content.Context;

import com.veltario.snake7.R;

/**
 * This model use to near the snake object
 * Can verify if the length, width or speed of snake was change
 * Be able to know how many food the snake ate, ...
 *
 */
public class SnakeInfo {

    private Context context = null;

    /**
     * A value of -1 in every field means no snapshot yet, so the first updateInfo shows current
     * values with empty change strings. Setting length, speed or width back to -1 gives that
     * first-time behaviour again.
     */
    public SnakeInfo(Context context) {
        this.context = context;

        speed = -1;
        width = -1;
        length = -1;
        totalScore = -1;
        foodsHave = -1;
        avoidsHave = -1;
        coffeeHave = -1;
        oldScore = -1;
    }

    /**
     * length or width or ... was converted to string after the method update was called
     */
    private StringBuilder lengthProperty;
    private StringBuilder speedProperty;
    private StringBuilder widthProperty;

    /**
     * the different of length or width or ... between last time
     */
    private StringBuilder lengthChangedProperty;
    private StringBuilder speedChangedProperty;
    private StringBuilder widthChangedProperty;

    /**
     * update all information from the snake and remember its current values
     */
    public void updateInfo(SnakePlayer snake){
        // begin print string information
        lengthProperty = new StringBuilder();

        if(length == -1){
            lengthProperty.append(context.getString(R.string.string_prefix_length_prop)).append(" ").append(String.valueOf(snake.getBody().size()));
        }else{
            // After the first update this prints the previous length, not the current one, and the
            // change string carries the difference. Example: stored 5 and body now 7 give the
            // prefix with 5 and "+2".
            lengthProperty.append(context.getString(R.string.string_prefix_length_prop)).append(" ").append(String.valueOf(length));
        }

        lengthChangedProperty = new StringBuilder();
        /**
         *  increased or decreased length
         */
        if(length != -1){
            // The sign comes first, then the absolute difference. Equal values leave the builder
            // empty, and a stored -1 skips this block entirely.
            if(length < snake.getBody().size()){
                lengthChangedProperty.append("+");
            }else if(length > snake.getBody().size()){
                lengthChangedProperty.append("-");
            }

            if(length != snake.getBody().size()){
                lengthChangedProperty.append(String.valueOf(Math.abs(length - snake.getBody().size())));
            }
        }

        speedProperty = new StringBuilder();
        if(speed == -1){
            speedProperty.append(context.getString(R.string.string_prefix_speed_prop)).append(" ").append(String.format("%.1f", snake.getSnakeSpeed()));
        }else{
            speedProperty.append(context.getString(R.string.string_prefix_speed_prop)).append(" ").append(String.format("%.1f", speed));
        }

        speedChangedProperty = new StringBuilder();
        /**
         *  increased or decreased speed
         */
        if(speed != -1){
            if(speed < snake.getSnakeSpeed()){
                speedChangedProperty.append("+");
            }else if(speed > snake.getSnakeSpeed()){
                speedChangedProperty.append("-");
            }

            if(speed != snake.getSnakeSpeed()){
                // Floats are compared exactly, so a tiny drift still yields a sign followed by
                // "0.0". Example: 2.0 to 2.5 gives "+0.5". The %.1f format follows the default
                // locale, so the separator may be a comma.
                speedChangedProperty.append(String.format("%.1f", Math.abs(speed - snake.getSnakeSpeed())));
            }
        }

        widthProperty = new StringBuilder();
        if(width == -1){
            widthProperty.append(context.getString(R.string.string_prefix_width_prop)).append(" ").append(String.valueOf(snake.getSnakeWidth()));
        }else{
            widthProperty.append(context.getString(R.string.string_prefix_width_prop)).append(" ").append(String.valueOf(width));
        }

        widthChangedProperty = new StringBuilder();
        /**
         *  increased or decreased width
         */
        if(width != -1){
            if(width < snake.getSnakeWidth()){
                widthChangedProperty.append("+");
            }else if(width > snake.getSnakeWidth()){
                widthChangedProperty.append("-");
            }

            if(width != snake.getSnakeWidth()){
                widthChangedProperty.append(String.valueOf(Math.abs(width - snake.getSnakeWidth())));
            }
        }

        // remember current values for the next update
        length = snake.getBody().size();
        speed = snake.getSnakeSpeed();
        width = snake.getSnakeWidth();

        // Food, coffee and avoid counts are stored without affecting the strings. totalScore and
        // oldScore change only through their setters.
        foodsHave = snake.getFoodTotalCount();
        coffeeHave = snake.getSnakeCoffee();
        avoidsHave = snake.getAvoidTotalCount();
    }

    /**
     * save speed of snake before update set
     */
    private float speed = -1;

    /**
     * save total snake score before update set
     */
    private long totalScore = -1;

    /**
     * save number of coffee have before update set
     */
    private int coffeeHave = -1;

    /**
     * save number of foods have before update set
     */
    private int foodsHave = -1;

    /**
     * save number of avoids have before update set
     */
    private int avoidsHave = -1;

    /**
     * save width of snake before update set
     */
    private int width = -1;

    /**
     * save length of snake before update set
     */
    private int length = -1;

    /**
     * save snake old score before update set
     */
    private int oldScore = -1;

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public long getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(long totalScore) {
        this.totalScore = totalScore;
    }

    public int getFoodsHave() {
        return foodsHave;
    }

    public void setFoodsHave(int foodsHave) {
        this.foodsHave = foodsHave;
    }

    public int getAvoidsHave() {
        return avoidsHave;
    }

    public void setAvoidsHave(int avoidsHave) {
        this.avoidsHave = avoidsHave;
    }

    public int getOldScore() {
        return oldScore;
    }

    public void setOldScore(int oldScore) {
        this.oldScore = oldScore;
    }

    /**
     * This is null until updateInfo first runs. Each update replaces the builder with a new one,
     * so a held reference keeps the older text.
     */
    public StringBuilder getLengthProperty() {
        return lengthProperty;
    }

    public StringBuilder getSpeedProperty() {
        return speedProperty;
    }

    public StringBuilder getWidthProperty() {
        return widthProperty;
    }

    public StringBuilder getLengthChangedProperty() {
        return lengthChangedProperty;
    }

    public void setLengthChangedProperty(StringBuilder lengthChangedProperty) {
        this.lengthChangedProperty = lengthChangedProperty;
    }

    public StringBuilder getSpeedChangedProperty() {
        return speedChangedProperty;
    }

    public void setSpeedChangedProperty(StringBuilder speedChangedProperty) {
        this.speedChangedProperty = speedChangedProperty;
    }

    public StringBuilder getWidthChangedProperty() {
        return widthChangedProperty;
    }

    public void setWidthChangedProperty(StringBuilder widthChangedProperty) {
        this.widthChangedProperty = widthChangedProperty;
    }

    public int getCoffeeHave() {
        return coffeeHave;
    }

    public void setCoffeeHave(int coffeeHave) {
        this.coffeeHave = coffeeHave;
    }
}
