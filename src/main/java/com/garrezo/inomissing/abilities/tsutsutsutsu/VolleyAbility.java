/*
 * Volley ability: one use runs a continuous stretch long enough to fire a set number of shells,
 * EVERY ticks apart, with more shells when awakened. onStart resets the count and fires the first
 * shell. onTick fires each shell whose time has come. onEnd puts the cannon away, starts the
 * cooldown and adds heat for the shells fired. The ability can't be used while the cannon is being
 * cleaned after an overheat.
 */
package com.garrezo.inomissing.abilities.tsutsutsutsu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/** Volley: fires several shells in a row from the head where the user
 *  looks, one every few ticks; heat is added per shell fired. */
public class VolleyAbility extends Ability {

    public static final float DAMAGE = 6F;

    public static final float BLAST = 1.5F;

    /**
     * Shells per volley when not awakened; the count is chosen through Awakened.pick both for the
     * duration and in onStart.
     */
    public static final int SHELLS = 4;

    public static final int SHELLS_AWAKENED = 6;

    /** Ticks between shells. */
    public static final int EVERY = 8;

    public static final float SPEED = 2.0F;

    /**
     * Passed to each shell as its fuse argument.
     */
    public static final int LIFE = 20;

    /**
     * Cooldown in ticks, started only once the volley ends.
     */
    private static final float COOLDOWN = 200F;

    /**
     * Degrees of random gaussian spread applied to each shell's aim; awakened users get the
     * tighter SPREAD_AWAKENED.
     */
    private static final float SPREAD = 4.0F;

    private static final float SPREAD_AWAKENED = 2.0F;

    /**
     * Heat per shell. Four shells add 32. Six awakened shells give 48, which TsutsuHelper.heat
     * halves to 24, matching the tooltip line.
     */
    public static final float HEAT = 8.0F;

    static final Component STAT_SHELLS = MissingRegistry.stat("tsutsu_shells", "Shells");

    public static final RegistryObject<AbilityCore<VolleyAbility>> INSTANCE = MissingRegistry.registerAbility("tsutsu_volley", "Volley", (abilityId, abilityName) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                Pair.of("The user fires several shells in a row from their head where they look", null));
        return new AbilityCore.Builder<VolleyAbility>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, VolleyAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        RangeComponent.getTooltip(40.0F, RangeComponent.RangeType.LINE),
                        Awakened.stat(STAT_SHELLS, SHELLS, SHELLS_AWAKENED, null),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        (entity, ability) -> new AbilityStat.Builder(CannonShotAbility.STAT_BLAST, BLAST).withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                        Awakened.stat(CannonShotAbility.STAT_HEAT, SHELLS * HEAT, SHELLS_AWAKENED * TsutsuHelper.HEAT_AWAKENED * HEAT, null),
                        AkumaSourceTooltip.iconless()
                )
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/tsutsu_volley.png"))
                .setSourceType(SourceType.PROJECTILE, SourceType.PHYSICAL)
                .setSourceElement(SourceElement.EXPLOSION)
                .setSourceHakiNature(SourceHakiNature.IMBUING)
                .addGoalWrapper((user, ability) -> {
                    ProjectileAbilityWrapperGoal goal = new ProjectileAbilityWrapperGoal(user, ability);
                    // Mobs using this ability engage from at most 4 * 7 = 28 blocks, inside the
                    // 40-block crosshair reach.
                    goal.setMaxDistance(4.0F * 7.0F);
                    return goal;
                })
                .build("inomissing");
    });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    private final ExplosionComponent explosionComponent = new ExplosionComponent(this);

    /**
     * Shells fired in the current activation; onEnd reads it to size the heat.
     */
    private int fired;

    /**
     * Resolved once in onStart, so the shell count stays fixed for the whole volley.
     */
    private int shells = SHELLS;

    public VolleyAbility(AbilityCore<VolleyAbility> core) {
        super(core);
        addCanUseCheck(TsutsuHelper.NOT_CLEANING);
        GreyedSlots.unless(this, TsutsuHelper.NOT_CLEANING);
        this.addComponents(this.continuousComponent, this.explosionComponent);
        // The duration leaves room for the last shell: 4 shells give 3 * 8 + 1 = 25 ticks, and 6
        // give 41.
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity, (Awakened.pick(entity, SHELLS, SHELLS_AWAKENED) - 1) * EVERY + 1));
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        this.fired = 0;
        this.shells = Awakened.pick(entity, SHELLS, SHELLS_AWAKENED);
        TsutsuHelper.cannonOut(entity, TsutsuHelper.Mode.VOLLEY);
        // Fires the first shell on the start tick, since a continue time of 0 gives a target of 1.
        onTick(entity, ability);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel world))
            return;
        // Shells due so far, capped at the volley size. At continue time 17 the target is 1 + 17 /
        // 8 = 3.
        int target = Math.min(this.shells, 1 + (int) (this.continuousComponent.getContinueTime() / (float) EVERY));
        // A loop rather than a single shot, so shells missed when several intervals pass between
        // ticks are fired together to catch up.
        while (this.fired < target) {
            this.fired++;
            // The VOLLEY effect lasts 30 ticks, but the fifth shell is due at tick 32. This
            // restarts the effect for the rest of a volley of more than four shells.
            if (this.fired == 5)
                TsutsuHelper.cannonOut(entity, TsutsuHelper.Mode.VOLLEY);
            // Aims at the crosshair point within 40 blocks, then adds spread.
            Vec3 aim = TsutsuHelper.spread(entity, TsutsuHelper.toCrosshair(entity, this, TsutsuHelper.Mode.VOLLEY, 40.0),
                    Awakened.pick(entity, SPREAD, SPREAD_AWAKENED));
            TsutsuHelper.fire(world, entity, this, MissingProjectiles.TSUTSU_SHELL.get(), TsutsuHelper.Mode.VOLLEY,
                    aim, SPEED, DAMAGE, BLAST, LIFE, GRAVITY);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        TsutsuHelper.cannonIn(entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        // Heat follows the shells fired, not the planned count.
        TsutsuHelper.heat(entity, HEAT * this.fired);
    }

    /**
     * Passed to each shell as its weight argument.
     */
    private static final float GRAVITY = 0.005F;
}
