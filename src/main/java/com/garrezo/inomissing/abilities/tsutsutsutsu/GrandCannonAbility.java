/*
 * Defines the Grand Cannon devil-fruit ability. A press brings the head cannon out in GRAND mode
 * and starts a charge. When that charge ends, a big shell is fired toward the crosshair, and then
 * cooldown and heat are applied. Firing, cooldown and heat all hang off the charge component's end
 * event, so the press itself only starts the charge. The registered core also carries the tooltip
 * lines, the source tags and a goal wrapper that lets mobs use the ability.
 */
package com.garrezo.inomissing.abilities.tsutsutsutsu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class GrandCannonAbility extends Ability {

    /**
     * Raw damage handed to the shell; the tooltip shows it passed through
     * AkumaAbilityHelper.scaledDamage instead.
     */
    public static final float DAMAGE = 24F;
    /**
     * Blast size used when Awakened.pick returns the first value; BLAST_AWAKENED is the other
     * choice, and the tooltip lists both.
     */
    public static final float BLAST = 5F;

    public static final float BLAST_AWAKENED = 8F;


    /**
     * Charge length passed to startCharging; CAST_AWAKENED is the alternative that Awakened.pick
     * may return instead.
     */
    public static final int CAST = 30;

    public static final int CAST_AWAKENED = 20;

    public static final float SPEED = 1.2F;
    public static final int LIFE = 40;

    private static final float GRAVITY = 0.01F;

    /**
     * Kept as a float because the same value feeds both CooldownComponent.getTooltip and
     * startCooldown.
     */
    private static final float COOLDOWN = 600;
    public static final float HEAT = 60F;

    /**
     * The 48 in the range line is a separate literal, so it must stay equal to the distance given
     * to TsutsuHelper.toCrosshair in onFire. The mob goal is capped with setMaxDistance(32F) and
     * wrapped by OneShotGoals.offGlobalCooldown.
     */
    public static final RegistryObject<AbilityCore<GrandCannonAbility>> INSTANCE = MissingRegistry.registerAbility("tsutsu_grand_cannon", "Grand Cannon",
            (key, name) -> new AbilityCore.Builder<>(key, name, AbilityCategory.DEVIL_FRUITS, GrandCannonAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", key,
                            Pair.of("The user charges their head cannon and fires a big shell where they look, it makes a huge explosion", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            Awakened.either(Awakened.charge(CAST), Awakened.charge(CAST_AWAKENED)),
                            RangeComponent.getTooltip(48F, RangeComponent.RangeType.LINE),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            Awakened.stat(CannonShotAbility.STAT_BLAST, BLAST, BLAST_AWAKENED, Component.m_237113_(" blocks")),
                            TsutsuHelper.heatLine(HEAT),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/tsutsu_grand_cannon.png"))
                    .setSourceType(SourceType.PROJECTILE, SourceType.PHYSICAL)
                    .setSourceElement(SourceElement.EXPLOSION)
                    .setSourceHakiNature(SourceHakiNature.IMBUING)
                    .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(new ProjectileAbilityWrapperGoal<>(mob, core).setMaxDistance(32F)))
                    .build("inomissing"));

    /**
     * Firing is tied to the charge's end event, so onFire runs when this charge ends rather than
     * on the press.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addEndEvent(this::onFire);
    private final ExplosionComponent explosionComponent = new ExplosionComponent(this);

    public GrandCannonAbility(AbilityCore<GrandCannonAbility> core) {
        super(core);
        this.addComponents(castComponent, explosionComponent);
        this.addCanUseCheck(TsutsuHelper.NOT_CLEANING);
        // The same NOT_CLEANING check both refuses use and greys the slot, which keeps the slot's
        // look and the real gate in step.
        GreyedSlots.unless(this, TsutsuHelper.NOT_CLEANING);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // A second press during the charge is ignored, so the charge is not restarted and
        // cannonOut is not called again.
        if (castComponent.isCharging())
            return;
        TsutsuHelper.cannonOut(entity, TsutsuHelper.Mode.GRAND);
        // For example, the charge lasts 30 or 20, depending on which value Awakened.pick returns
        // for this entity.
        castComponent.startCharging(entity, Awakened.pick(entity, CAST, CAST_AWAKENED));
    }

    private void onFire(LivingEntity entity, IAbility ability) {
        // If m_6084_ is false when the charge ends, the cannon is put away, and the shot, the
        // cooldown and the heat are all skipped.
        if (!entity.m_6084_()) {
            TsutsuHelper.cannonIn(entity);
            return;
        }

        // Only a ServerLevel spawns the shell; the cooldown and heat below run either way. SPEED ×
        // LIFE = 1.2 × 40 = 48, the same figure as the crosshair distance and the range tooltip.
        if (entity.m_9236_() instanceof ServerLevel level)
            TsutsuHelper.fire(level, entity, this, MissingProjectiles.TSUTSU_BIG_SHELL.get(), TsutsuHelper.Mode.GRAND,
                 TsutsuHelper.toCrosshair(entity, this, TsutsuHelper.Mode.GRAND, 48.0), SPEED,
                    DAMAGE, Awakened.pick(entity, BLAST, BLAST_AWAKENED), LIFE, GRAVITY);

        // Cooldown and heat are applied once per completed charge, after the fire attempt, and
        // only on the path where m_6084_ was true.
        cooldownComponent.startCooldown(entity, COOLDOWN);
        TsutsuHelper.heat(entity, HEAT);
    }
}
