// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.entity;

public enum EntityType {
    WITHER(Wither.class, 300),
    ENDER_DRAGON(EnderDragon.class, 200),
    VEX(Vex.class, 14),
    IRON_GOLEM(IronGolem.class, 100),
    SKELETON(Skeleton.class, 20),
    SPIDER(Spider.class, 16),
    ENDERMAN(Enderman.class, 40),
    PLAYER(Player.class, 20),
    DROPPED_ITEM(Item.class, 0);

    private final Class<? extends Entity> entityClass;
    private final double maxHealth;

    EntityType(Class<? extends Entity> entityClass, double maxHealth) {
        this.entityClass = entityClass;
        this.maxHealth = maxHealth;
    }

    public Class<? extends Entity> getEntityClass() {
        return entityClass;
    }

    /** The stand-in's default maximum health of this kind. */
    public double getMaxHealth() {
        return maxHealth;
    }

    public static EntityType fromClass(Class<?> type) {
        for (EntityType entityType : values()) {
            if (entityType.entityClass == type) {
                return entityType;
            }
        }
        throw new IllegalArgumentException("The stand-in cannot spawn " + type.getSimpleName());
    }

    /** A new entity of this kind, not yet in a world. */
    public <T extends Entity> T create(Class<T> type) {
        try {
            T entity = type.getDeclaredConstructor().newInstance();
            entity.setType(this);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
