package de.miralor.ld27.ai;

import de.miralor.ld27.entities.EntityEnemy;

/**
 * This is the superclass for all possible tasks of EntityEnemy. All orders are substantially different to provide Enemies with a dynamic
 * set of tasks. Order is abstract. To get its functionality, it must be overriden, eg. OrderAttackMelee. Every Order performs actions only
 * in its performOrder method. startOrder is only called leading up from another order, not immediately on creation.
 */
public abstract class Order{
    /**
     * The enemy this order steers. Subclasses read and move it directly.
     */
    protected EntityEnemy entityEnemy;
    /**
     * One-way flag. Nothing in this class clears it again, so a completed order stays completed.
     */
    private boolean completed;
    /**
     * Null means no follow up. Subclasses may replace it while running, as the attack orders do
     * before completing.
     */
    protected Order followUp;

    /**
     * Creates an instance of an order connected to a certain EntityEnemy.
     *
     * @param entityEnemy the EntityEnemy to control
     */
    public Order(EntityEnemy entityEnemy){
        this.entityEnemy = entityEnemy;
    }

    /**
     * This method will be called when another order has higher priority or should be executed after this order has been completed.
     * This does NOT get called when this order is returned by another order!
     */
    public void onAbort(){

    }

    /**
     * This method is called when the Order is given to the EntityEnemy. This does NOT get called when an order
     * is returned by another order!
     */
    public abstract void startOrder();

    /**
     * This method is called by EntityEnemy every frame update to let the order perform its tasks.
     *
     * @param delta the time passed since the last update
     */
    public abstract void performOrder(float delta);

    /**
     * Returns whether this order is completed or not.
     *
     * @return true if the task is finished, otherwise false
     */
    public boolean isCompleted(){
        return completed;
    }

    /**
     * Marks the order as finished so its follow up can take over. Subclasses call this from
     * startOrder or performOrder.
     */
    public void setCompleted(){
        this.completed = true;
    }

    /**
     * Returns the follow up order, which gets executed after this order was completed. Returns null if no follow up
     * is set.
     *
     * @return the follow up order
     */
    public Order getFollowUp(){
        return followUp;
    }

    /**
     * Sets the order which gets executed after this order was completed. This is also returned by this method for easy setting.
     *
     * @param followUp the follow up order
     * @return this order for easy follow ups
     */
    public Order setFollowUp(Order followUp){
        // Replaces any follow up set before, so chaining a second call drops the first one.
        this.followUp = followUp;

        // Returning this lets chains be built inline, e.g. new A().setFollowUp(new
        // B().setFollowUp(new C())).
        return this;
    }

    /**
     * Returns the priority of this order. Higher priorities overwrite lower orders. This has to
     * be implemented in every order to make sure, that more important orders (eg. attacks) cannot
     * get overwritten by more trivial orders (eg. idle)
     *
     * @return the priority of this order
     */
    public abstract int getPriority();
}
