/*
 * Per-boss state: its type, its entity, a phase that starts at 1, and the time its last random
 * ability fired, which BossListener updates on hits.
 */
package com.example.mars;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.LivingEntity;

public class BossData {
    private MarsBoss bossType;
    private LivingEntity entity;
    private long spawnTime;
    private int phase;
    private long lastAbilityTime;

    public BossData(MarsBoss bossType, LivingEntity entity) {
        this.bossType = bossType;
        this.entity = entity;
        this.spawnTime = System.currentTimeMillis();
        this.phase = 1;
        // Starting at spawn time means no random ability fires in the first 3 seconds.
        this.lastAbilityTime = System.currentTimeMillis();
    }

    public MarsBoss getBossType() {
        return bossType;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public long getSpawnTime() {
        return spawnTime;
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public long getLastAbilityTime() {
        return lastAbilityTime;
    }

    public void setLastAbilityTime(long time) {
        this.lastAbilityTime = time;
    }

    public double getHealthPercent() {
        // Returns current health over max health as 0 to 100, so 150 of 200 gives 75.
        return (entity.getHealth() / entity.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue()) * 100;
    }
}
