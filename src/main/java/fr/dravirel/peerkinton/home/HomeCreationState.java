/*
 * Collects a home being set up: the two corners, then the name, then the price, with step telling
 * which of the three stages comes next.
 */
package fr.dravirel.peerkinton.home;

import org.bukkit.Location;

/**
 * Step 1 selects the points, step 2 takes the name, step 3 the price.
 */
public class HomeCreationState {
    private Location pointA;
    private Location pointB;
    private String name;
    private double price;
    /**
     * Starts at 1, and nextStep only adds one: nothing here bounds it or checks that a stage's
     * field was set.
     */
    private int step = 1;

    public Location getPointA() { return pointA; }
    public Location getPointB() { return pointB; }
    public String getName() { return name; }
    public double getPrice() { return price; }
    public int getStep() { return step; }

    public void setPointA(Location pointA) { this.pointA = pointA; }
    public void setPointB(Location pointB) { this.pointB = pointB; }
    public void setName(String name) { this.name = name; }
    public void setPrice(double price) { this.price = price; }

    public void nextStep() { step++; }
}
