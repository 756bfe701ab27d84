/* Stand-in (stubs/) for the game's ItemStack: an item, a count and damage taken. */
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private int damage;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() { return item == null ? Items.AIR : item; }
    public boolean is(Item other) { return getItem() == other; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public boolean isDamageableItem() { return !isEmpty() && item.getMaxDamage() > 0; }
    public int getMaxDamage() { return getItem().getMaxDamage(); }
    public int getDamageValue() { return damage; }
    /**
     * The game clamps damage to between zero and the max damage, but this stores any value.
     */
    public void setDamageValue(int damage) { this.damage = damage; }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
