/*
 * Drives boss fights from Bukkit events. Each hit on a tracked boss can advance its phase and fire
 * that phase's ability. It can also fire a random ability once 3 seconds have passed since the
 * last one. On death, the boss drops its reward, the kill is broadcast, and the boss is removed
 * from BossManager. Entities without BossData are ignored by both handlers, so ordinary mobs pass
 * through untouched.
 */
package com.example.mars;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class BossListener implements Listener {
    private MarsPlugin plugin;
    private BossManager bossManager;

    public BossListener(MarsPlugin plugin, BossManager bossManager) {
        this.plugin = plugin;
        this.bossManager = bossManager;
    }

    @EventHandler
    public void onBossDamage(EntityDamageByEntityEvent event) {
        // This event fires for every entity hit by another entity. The UUID lookup is what limits
        // handling to tracked bosses.
        BossData bossData = bossManager.getBossData(event.getEntity().getUniqueId());
        if (bossData == null) return;

        LivingEntity boss = bossData.getEntity();
        // The event runs before the damage is applied, so this projects the percentage after the
        // hit. For example, a Titan at 160 of 200 health is at 80%; 20 final damage removes 10
        // more, giving 70, which crosses 75.
        double healthPercent = bossData.getHealthPercent()
                - event.getFinalDamage() / boss.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue() * 100;

        // Check phase transitions
        if (healthPercent < 75 && bossData.getPhase() == 1) {
            bossData.setPhase(2);
            triggerPhase2Ability(boss, bossData);
        }
        // Each check reads the phase just set above it, so one large hit can cross several
        // thresholds. A hit projecting 20% from phase 1 runs phases 2, 3 and 4 in turn. The phase
        // never goes back, so each phase ability runs once.
        if (healthPercent < 50 && bossData.getPhase() == 2) {
            bossData.setPhase(3);
            triggerPhase3Ability(boss, bossData);
        }
        if (healthPercent < 25 && bossData.getPhase() == 3) {
            bossData.setPhase(4);
            triggerPhase4Ability(boss, bossData);
        }

        // Trigger a random ability at most once every 3 seconds
        if (System.currentTimeMillis() - bossData.getLastAbilityTime() > 3000) {
            // This can run on the same hit as a phase ability. The timestamp is reset only here,
            // so steady hits give one random ability a little over every 3 seconds.
            triggerRandomAbility(boss, bossData);
            bossData.setLastAbilityTime(System.currentTimeMillis());
        }
    }

    @EventHandler
    public void onBossDeath(EntityDeathEvent event) {
        BossData bossData = bossManager.getBossData(event.getEntity().getUniqueId());
        if (bossData == null) return;

        LivingEntity boss = event.getEntity();
        boss.getWorld().playSound(boss.getLocation(), Sound.ENTITY_WITHER_DEATH, 2.0f, 0.5f);

        // Drop reward
        ItemStack reward = getReward(bossData.getBossType());
        // The reward is dropped at the death spot, not handed to the killer.
        boss.getWorld().dropItem(boss.getLocation(), reward);

        Bukkit.broadcastMessage("\u00a7c\u00a7l\u2713 " + bossData.getBossType().getName() + " \u00a7cis defeated!");

        // Removing the entry means later events for this UUID return early.
        bossManager.removeBoss(boss.getUniqueId());
    }

    private void triggerPhase2Ability(LivingEntity boss, BossData bossData) {
        switch (bossData.getBossType()) {
            case TITAN:
                BossAbilities.titanRoar(boss);
                break;
            case VOID_GUARDIAN:
                BossAbilities.voidTeleport(boss);
                break;
            case CRYSTAL_SENTINEL:
                BossAbilities.frostNova(boss);
                break;
            case INFERNAL_LORD:
                BossAbilities.infernalExplosion(boss);
                break;
            case CELESTIAL_WARDEN:
                BossAbilities.heavenlyStrike(boss);
                break;
        }
    }

    private void triggerPhase3Ability(LivingEntity boss, BossData bossData) {
        switch (bossData.getBossType()) {
            case TITAN:
                BossAbilities.titanSlam(boss, bossData);
                break;
            case VOID_GUARDIAN:
                BossAbilities.voidBlast(boss);
                break;
            case CRYSTAL_SENTINEL:
                BossAbilities.crystalShield(boss, bossData);
                break;
            case INFERNAL_LORD:
                BossAbilities.infernalExplosion(boss);
                break;
            case CELESTIAL_WARDEN:
                BossAbilities.blessedShield(boss);
                break;
        }
    }

    /**
     * Runs the type's phase 2 ability and then its phase 3 ability, both in one call.
     */
    private void triggerPhase4Ability(LivingEntity boss, BossData bossData) {
        // Ultimate phase - combine abilities
        triggerPhase2Ability(boss, bossData);
        triggerPhase3Ability(boss, bossData);
    }

    private void triggerRandomAbility(LivingEntity boss, BossData bossData) {
        // Math.random is in [0, 1), so doubling and truncating gives 0 or 1 with about equal odds.
        int ability = (int) (Math.random() * 2);
        switch (bossData.getBossType()) {
            case TITAN:
                if (ability == 0) BossAbilities.titanSlam(boss, bossData);
                else BossAbilities.titanRoar(boss);
                break;
            case VOID_GUARDIAN:
                if (ability == 0) BossAbilities.voidTeleport(boss);
                else BossAbilities.voidBlast(boss);
                break;
            case CRYSTAL_SENTINEL:
                if (ability == 0) BossAbilities.crystalShield(boss, bossData);
                else BossAbilities.frostNova(boss);
                break;
            case INFERNAL_LORD:
                if (ability == 0) BossAbilities.infernalExplosion(boss);
                else BossAbilities.infernalExplosion(boss);
                break;
            case CELESTIAL_WARDEN:
                if (ability == 0) BossAbilities.heavenlyStrike(boss);
                else BossAbilities.blessedShield(boss);
                break;
        }
    }

    private ItemStack getReward(MarsBoss bossType) {
        switch (bossType) {
            case TITAN:
                return CustomItems.getTitanHeart();
            case VOID_GUARDIAN:
                return CustomItems.getVoidLens();
            case CRYSTAL_SENTINEL:
                return CustomItems.getCryoCore();
            case INFERNAL_LORD:
                return CustomItems.getGravityHammer();
            case CELESTIAL_WARDEN:
                return CustomItems.getNebulaBow();
            // Any boss type not listed above falls back to a plain diamond.
            default:
                return new ItemStack(Material.DIAMOND);
        }
    }
}
