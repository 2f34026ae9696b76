/*
 * Fires one explosive shell from the user's head cannon toward whatever the crosshair targets
 * within 48 blocks. Use is blocked, and the hotbar slot greyed, while TsutsuHelper.NOT_CLEANING
 * fails. Each use puts the cannon in shot mode, spawns the shell on the server, starts an 80
 * cooldown and adds 30 heat. Awakened users' shells also carry shard settings.
 */
package com.garrezo.inomissing.abilities.tsutsutsutsu;

import com.garrezo.akumalib.api.abilities.Awakenings;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.entities.projectiles.TsutsuShellProjectile;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class CannonShotAbility extends Ability {

    /**
     * SPEED × LIFE = 2.4 × 20 = 48, which matches the 48 used for the crosshair target and the
     * tooltip range.
     */
    public static final float DAMAGE = 10.0F;
    public static final float BLAST = 2.0F;
    public static final float SPEED = 2.4F;
    public static final int LIFE = 20;
    public static final float GRAVITY = 0.005F;
    private static final float COOLDOWN = 80.0F;
    public static final float HEAT = 30.0F;
    /**
     * Shard values apply only to awakened users. SHARD_REACH is scaled through AkumaSize.reach
     * before it reaches the shell.
     */
    public static final int SHARDS = 3;
    public static final float SHARD_DAMAGE = 4.0F;
    public static final float SHARD_BLAST = 1.0F;
    public static final double SHARD_REACH = 1.5;

    /**
     * Package-visible so other abilities in this package can reuse these labels;
     * CannonFieldAbility uses STAT_BLAST.
     */
    static final Component STAT_SHARDS = MissingRegistry.stat("tsutsu_shards", "Shards");
    static final Component STAT_SHARD_DAMAGE = MissingRegistry.stat("tsutsu_shard_damage", "Shard Damage");
    static final Component STAT_HEAT = MissingRegistry.stat("tsutsu_heat", "Heat");
    static final Component STAT_BLAST = MissingRegistry.stat("tsutsu_blast", "Blast Radius");

    public static final RegistryObject<AbilityCore<CannonShotAbility>> INSTANCE = MissingRegistry.registerAbility("tsutsu_cannon_shot", "Cannon Shot",
            (id, displayName) -> new AbilityCore.Builder<>(id, displayName, AbilityCategory.DEVIL_FRUITS, CannonShotAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of("The top of the user's head turns into a cannon and fires a shell where they look, it explodes on the first thing it hits", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), RangeComponent.getTooltip(48.0F, RangeComponent.RangeType.LINE),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            (entity, ability) -> new AbilityStat.Builder(CannonShotAbility.STAT_BLAST, BLAST).withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                            (entity, ability) -> Awakened.isAwakened(entity) ? Awakened.stat(STAT_SHARDS, 0.0F, SHARDS, null).expand(entity, ability) : null,
                            (entity, ability) -> Awakened.isAwakened(entity) ? new AbilityStat.Builder(STAT_SHARD_DAMAGE, SHARD_DAMAGE)
                                    .withBonus(SHARD_DAMAGE * (Awakenings.damageFactor(entity, ability) - 1.0F), AbilityStat.AbilityStatType.BUFF).build().getStatDescription() : null,
                            TsutsuHelper.heatLine(HEAT), AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/tsutsu_cannon_shot.png"))
                    .setSourceType(SourceType.PROJECTILE, SourceType.PHYSICAL)
                    .setSourceElement(SourceElement.EXPLOSION)
                    .setSourceHakiNature(SourceHakiNature.IMBUING)
                    .addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(32.0F))
                    .build("inomissing"));

    private final ExplosionComponent explosionComponent = new ExplosionComponent(this);

    public CannonShotAbility(AbilityCore<CannonShotAbility> core) {
        super(core);
        // The same predicate serves both as the use check and as the greying rule, so the slot
        // looks unusable exactly when use is refused.
        this.addCanUseCheck(TsutsuHelper.NOT_CLEANING);
        GreyedSlots.unless(this, TsutsuHelper.NOT_CLEANING);
        this.addComponents(this.explosionComponent);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Runs before the server check, so the cannon mode is set on both sides. Only the shell
        // spawn is limited to the server.
        TsutsuHelper.cannonOut(entity, TsutsuHelper.Mode.SHOT);
        if (entity.m_9236_() instanceof ServerLevel level) {
            TsutsuShellProjectile shell = TsutsuHelper.fire(level, entity, this, (EntityType) MissingProjectiles.TSUTSU_SHELL.get(),
                    TsutsuHelper.Mode.SHOT, TsutsuHelper.toCrosshair(entity, this, TsutsuHelper.Mode.SHOT, 48.0),
                    SPEED, DAMAGE, BLAST, LIFE, GRAVITY);
            // The shell returned by fire is used directly here, so shards are set right after
            // firing, on the same call.
            if (Awakened.isAwakened(entity)) {
                shell.setShards(SHARDS, AkumaSize.reach(entity, this, SHARD_REACH), SHARD_DAMAGE, SHARD_BLAST);
            }
        }
        // Cooldown and heat are applied on every use, on both sides, even though the shell exists
        // only on the server.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        TsutsuHelper.heat(entity, HEAT);
    }
}
