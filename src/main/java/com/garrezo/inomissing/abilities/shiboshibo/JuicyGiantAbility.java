/*
 * Turns the user into a giant whose size follows their shibo juice. onUse starts or stops the
 * continuous component, and on a ServerLevel each onTick drains juice and passes the wanted size
 * to size. size picks an effect level that fits the room around the user, reapplies the
 * SHIBO_GIANT effect and rescales the punch bonus. The ticks counter is shared by onTick and
 * onEnd, where it sets the cooldown, and it is zeroed on each start and end. shrink undoes the
 * effect and the punch modifier and is public and static.
 */
package com.garrezo.inomissing.abilities.shiboshibo;

import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.TimedStats;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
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
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * Juicy Giant — the user grows into a giant as big as their juice reserve.
 * The reserve slowly empties and the user shrinks with it, and the punch
 * bonus follows the size.
 */
public class JuicyGiantAbility extends Ability
{

    /**
     * Juice a player needs to start; non-players need NPC_NEEDS instead, and the can-use check
     * fails below either value unless the form is already running.
     */
    public static final float NEEDS = 20F;
    private static final float NPC_NEEDS = 30F;
    /**
     * Longest time a non-player stays giant, in ticks: 20 * 30 = 600, which is 30 seconds at 20
     * ticks a second.
     */
    private static final int NPC_GIANT = 20 * 30;

    /**
     * onTick wants SMALLEST + SMALLEST * juice / 100, so 0 juice maps to 1.5 and 100 juice to 3.0,
     * the BIGGEST value used for the punch scaling.
     */
    private static final float SMALLEST = 1.5F;
    private static final float BIGGEST = 3F;
    /**
     * Juice drained every 10 ticks, which is 2 per second, the value 2 shown in the tooltip.
     */
    private static final float EMPTIES = 1F;

    /**
     * Cooldown bounds in ticks, 200 and 1200; cooldownAfter clamps the time spent as a giant into
     * this range.
     */
    private static final float LEAST_COOLDOWN = 20F * 10;
    private static final float MOST_COOLDOWN = 20F * 60;

    /**
     * Punch bonus at the smallest and biggest giant size; size interpolates linearly between them.
     */
    private static final double PUNCH_LEAST = 4D;
    private static final double PUNCH_MOST = 12D;
    /**
     * Fixed id of the punch modifier, so shrink removes by the same UUID that size passes to
     * TimedStats.put.
     */
    private static final UUID PUNCH_ID = UUID.fromString("7a3d1c52-6f0e-4b8a-9d21-5e4c3b2a1f01");

    private static final Component STAT_COOLDOWN = MissingRegistry.stat("shibo_giant_cooldown",
            "Cooldown per Second as a Giant");
    private static final Component STAT_NEEDS = MissingRegistry.stat("shibo_giant_needs", "Juice Needed");
    private static final Component STAT_SIZE = MissingRegistry.stat("shibo_giant_size", "Size, From the Juice");
    private static final Component STAT_PUNCH = MissingRegistry.stat("shibo_giant_punch", "Punch Damage, From the Size");
    private static final Component STAT_EMPTIES = MissingRegistry.stat("shibo_giant_empties", "Juice Lost per Second");

    public static final RegistryObject<AbilityCore<JuicyGiantAbility>> INSTANCE = MissingRegistry.registerAbility(
            "shibo_juicy_giant", "Juicy Giant", (abilityId, properties) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        Pair.of("The user grows into a giant as big as their juice reserve. "
                                + "The reserve empties little by little and the user gets smaller with it until they are back to normal. "
                                + "Their punches, reach and wrings grow with them", null),
                        Pair.of("Use it again to stop being a giant", null));

                // The stat lines restate the constants: one second of cooldown per second as a
                // giant, 20 juice needed, 1.5x to 3x size, +4 to +12 punch and 2 juice lost per
                // second.
                return new AbilityCore.Builder<>(abilityId, properties, AbilityCategory.DEVIL_FRUITS, JuicyGiantAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(LEAST_COOLDOWN, MOST_COOLDOWN),
                                (user, ability) -> new AbilityStat.Builder(STAT_COOLDOWN, 1)
                                        .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                (user, ability) -> new AbilityStat.Builder(STAT_NEEDS, (int) NEEDS).build()
                                        .getStatDescription(),
                                (user, ability) -> new AbilityStat.Builder(STAT_SIZE, SMALLEST, BIGGEST)
                                        .withUnit(Component.m_237113_("x")).withBuff(true).build().getStatDescription(),
                                (user, ability) -> new AbilityStat.Builder(STAT_PUNCH, (float) PUNCH_LEAST, (float) PUNCH_MOST)
                                        .withSign("+").withBuff(true).build().getStatDescription(),
                                (user, ability) -> new AbilityStat.Builder(STAT_EMPTIES, 2).build()
                                        .getStatDescription())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/shibo_juicy_giant.png"))
                        .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /**
     * Ticks spent as a giant in the current run; onTick counts it up, onEnd turns it into the
     * cooldown, and both onUse and onEnd zero it.
     */
    private int ticks;

    public JuicyGiantAbility(AbilityCore<JuicyGiantAbility> core)
    {
        super(core);

        this.addComponents(this.continuousComponent);

        this.addCanUseCheck((user, ability) ->
        {
            // While giant the ability can always be used, to stop it
            if (this.continuousComponent.isContinuous())
                return Result.success();

            // Players only need NEEDS (20) juice; any other user is cast to Mob and checked
            // against the higher NPC_NEEDS (30).
            if (user instanceof Player)
            {
                if (ShiboJuice.juice(user) < NEEDS)
                    return Result.fail(Component.m_237115_("ability.inomissing.shibo_needs_juice"));
            } else if (ShiboJuice.juice(user) < NPC_NEEDS || ((Mob) user).m_5448_() == null)
            {
                // Mobs need more juice and a target
                return Result.fail(Component.m_237115_("ability.inomissing.shibo_needs_juice"));
            }
            return Result.success();
        });

        this.addUseEvent(this::onUse);
    }

    public boolean isGiant()
    {
        return this.continuousComponent.isContinuous();
    }

    private void onUse(LivingEntity entity, IAbility ability)
    {
        // Returns before any state change when the level's m_5776_ check holds, so the reset, the
        // sound and the start only happen when it is false.
        if (entity.m_9236_().m_5776_())
            return;

        // A use while giant ends the form instead of restarting it, leaving ticks untouched for
        // the cooldown.
        if (this.continuousComponent.isContinuous())
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Zeroed before starting so the first onTick sees ticks == 1 and plays its sound once.
        this.ticks = 0;

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11970_, SoundSource.PLAYERS, 1.5F, 0.4F);

        this.continuousComponent.startContinuity(entity, -1F);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // ticks counts from 1, so the drain lands on ticks 10, 20, 30 and so on.
        this.ticks++;
        if (this.ticks == 1)
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12392_, SoundSource.PLAYERS, 2.0F, 0.4F);

        // The reserve empties little by little
        if (this.ticks % 10 == 0)
            ShiboJuice.addJuice(entity, -EMPTIES);

        // Stop once the reserve is empty, or after a while for mobs
        if (ShiboJuice.juice(entity) <= 0F || (!(entity instanceof Player) && this.ticks >= NPC_GIANT))
        {
            // With 20 juice the drain of 1 per 10 ticks empties it at tick 200; a non-player is
            // also stopped at tick 600 whatever juice is left.
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Size follows the juice left after this tick's drain: 20 juice gives 1.5 + 1.5 * 20 / 100
        // = 1.8, and 60 gives 2.4.
        this.size(entity, SMALLEST + SMALLEST * ShiboJuice.juice(entity) / 100F);

        if (this.ticks % 4 == 0)
            ShiboJuice.splash(level, entity, 4);
    }

    private void size(LivingEntity entity, float want)
    {
        // size is the current scale and level the amplifier for the wanted scale; target is the
        // scale that amplifier stands for, 1 + (level + 1) * 0.05, so level 15 gives 1.8.
        float size = ShiboJuice.scale(entity);
        int level = ShiboJuice.amplifierOf(want);
        float target = 1F + (1 + level) * 0.05F;

        // Room is checked only when growing; a smaller or equal target never fails here.
        if (target > size && !this.fits(entity, size, target))
        {
            // Already grown: keep the current size instead of squeezing down
            if (size > 1F)
                return;

            // Step down until the body fits where the user stands
            while (target > SMALLEST && !this.fits(entity, size, target))
                target -= 0.05F;

            // The loop ends once target fits or falls to SMALLEST, so this check tells a fitting
            // smaller size apart from the case where even about 1.5 is blocked.
            if (!this.fits(entity, size, target))
            {
                // No room even for the smallest giant
                this.continuousComponent.stopContinuity(entity);
                return;
            }

            // level is recomputed from the reduced target so the effect applied below matches the
            // scale that fits.
            level = ShiboJuice.amplifierOf(target);
        }

        // Ticks where the amplifier stays the same leave the effect and the punch bonus untouched.
        MobEffectInstance current = entity.m_21124_(MissingEffects.SHIBO_GIANT.get());
        if (current != null && current.m_19564_() == level)
            return;

        entity.m_21195_(MissingEffects.SHIBO_GIANT.get());
        entity.m_7292_(new MobEffectInstance(MissingEffects.SHIBO_GIANT.get(), -1, level, false, false, false));
        ShiboJuice.sizeUp(entity);

        // progress is 0 at scale 1.5 and 1 at scale 3; scale 2.25 gives 0.5 and a bonus of 4 + 8 *
        // 0.5 = 8. Scales below 1.5 are held at +4 by Math.max. The scale is read again after
        // sizeUp rather than reused from the start of the method.
        double progress = (ShiboJuice.scale(entity) - SMALLEST) / (BIGGEST - SMALLEST);
        TimedStats.put(entity, ModAttributes.PUNCH_DAMAGE.get(), PUNCH_ID, "Juicy Giant",
                PUNCH_LEAST + ((PUNCH_MOST - PUNCH_LEAST) * Math.max(0D, progress)),
                AttributeModifier.Operation.ADDITION);
    }

    /**
     * Whether the user's box, rescaled from the current size to the wanted
     * one, fits at their position without colliding.
     */
    private boolean fits(LivingEntity entity, float current, float want)
    {
        // The live box is scaled by want / current: a 0.6-wide body at size 1.5 asked for 3.0
        // becomes 1.2 wide, centred on x and z and rising from y.
        double width = entity.m_20205_() / current * want;
        double height = entity.m_20206_() / current * want;
        double x = entity.m_20185_();
        double y = entity.m_20186_();
        double z = entity.m_20189_();

        AABB box = new AABB(x - width / 2D, y, z - width / 2D, x + width / 2D, y + height, z + width / 2D);
        // The box goes through m_82406_ with 1.0E-4 before the m_45756_ call on the user's level
        // decides the fit.
        return entity.m_9236_().m_45756_(entity, box.m_82406_(1.0E-4D));
    }

    /**
     * Cooldown in ticks for the given time as a giant, clamped between the
     * least and the most cooldown.
     */
    public static float cooldownAfter(int ticks)
    {
        // One tick of cooldown per tick as a giant: 150 ticks gives 200, 600 gives 600, and 2000
        // gives 1200.
        return Math.max(LEAST_COOLDOWN, Math.min(MOST_COOLDOWN, ticks));
    }

    /**
     * Returns the user to their own size and removes the punch bonus.
     */
    public static void shrink(LivingEntity entity)
    {
        entity.m_21195_(MissingEffects.SHIBO_GIANT.get());
        ShiboJuice.sizeUp(entity);

        // The attribute lookup may return null, and then no modifier is removed.
        AttributeInstance punch = entity.m_21051_(ModAttributes.PUNCH_DAMAGE.get());
        if (punch != null)
            punch.m_22120_(PUNCH_ID);
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        // Shrinking and the sound depend on the m_5776_ check, but the cooldown below starts in
        // every case.
        if (!entity.m_9236_().m_5776_())
        {
            shrink(entity);

            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11964_, SoundSource.PLAYERS, 1.5F, 0.6F);
        }

        // The cooldown grows with the time spent as a giant
        float cooldown = cooldownAfter(this.ticks);
        // ticks is read before it is zeroed, so a non-player cut off at 600 ticks gets a 600-tick
        // cooldown.
        this.ticks = 0;
        this.cooldownComponent.startCooldown(entity, cooldown);
    }
}
