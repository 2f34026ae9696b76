/*
 * Lets the user take one memory from a sleeping target in front of them. On use, server-side only,
 * it refuses with a message and a short cooldown when the user already holds five or more memories
 * or no valid sleeper is found within reach. Otherwise it starts the gesture and queues a task.
 * That task runs TAKE ticks later, hands the memory to NemuHelper.take and draws the stream and
 * sound. The full cooldown starts at once, so it does not wait for the queued task.
 */
package com.garrezo.inomissing.abilities.nemunemu;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** <b>Yume Kui</b>.
 *
 *  <p>The user eats a memory of a sleeper in sight within reach. After a short delay the memory is
 *  taken and flows to the user as a stream; the user gets stronger and the sleeper weaker for a while.</p>
 *
 *  <p>A hit on the user spills one memory back to its owner.</p> */
public class YumeKuiAbility extends Ability
{

    /**
     * Full cooldown, started on every use that finds a sleeper; a refusal starts 10 instead.
     */
    private static final float COOLDOWN = 60;
    /**
     * Base search distance, widened or narrowed through AkumaTargeting.sizedRange by the user's
     * size; it is also the tooltip range and the distance at which a mob's melee goal activates.
     */
    public static final float REACH = 4F;
    /**
     * Length handed to the animation component, while TAKE is the queue delay, so the take lands 8
     * into the 30 of the gesture.
     */
    private static final int GESTURE = 30;
    public static final int TAKE = 8;
    /**
     * The tooltip figures built below are literals, not read from the effect; Most Memories at 5
     * matches the stolen-count cap checked in onUseEvent.
     */
    private static final Component STAT_DAMAGE = MissingRegistry.stat("nemu_memory_damage", "Damage a Memory");
    private static final Component STAT_RESISTANCE = MissingRegistry.stat("nemu_memory_resistance", "Resistance a Memory");
    private static final Component STAT_WEAKER = MissingRegistry.stat("nemu_robbed_damage", "Damage Lost by the Sleeper");
    private static final Component STAT_MOST = MissingRegistry.stat("nemu_most_memories", "Most Memories");
    private static final Component STAT_KEPT = MissingRegistry.stat("nemu_memory_time", "Memory Kept");

    /**
     * Mobs use this through a close-melee goal that fires within REACH; players see the
     * description lines and stat lines assembled here.
     */
    public static final RegistryObject<AbilityCore<YumeKuiAbility>> INSTANCE = MissingRegistry.registerAbility("nemu_yume_kui", "Yume Kui", (id, name) ->
            new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, YumeKuiAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("The user eats a memory of the sleeper they look at. The user gets stronger and the sleeper weaker for a while and it keeps sleeping", null),
                            ImmutablePair.of("When the user gets hit one memory spills out and goes back to its owner", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                            AkumaSourceTooltip.iconless(),
                            (e, a) -> new AbilityStat.Builder(STAT_DAMAGE, (int) Math.round(10D)).withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription(),
                            (e, a) -> new AbilityStat.Builder(STAT_RESISTANCE, (int) Math.round(5D)).withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription(),
                            (e, a) -> new AbilityStat.Builder(STAT_WEAKER, (int) Math.round(10D)).withUnit(Component.m_237113_("%")).build().getStatDescription(),
                            (e, a) -> new AbilityStat.Builder(STAT_MOST, 5).build().getStatDescription(),
                            (e, a) -> new AbilityStat.Builder(STAT_KEPT, 60).withUnit(Component.m_237113_("s")).build().getStatDescription())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/nemu_yume_kui.png"))
                    .addGoalWrapper(((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH)))
                    .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public YumeKuiAbility(AbilityCore<YumeKuiAbility> core)
    {
        super(core);
        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /** Refuses the eating with a message. A misfire costs a short cooldown. */
    private void refuse(LivingEntity entity, String key)
    {
        WyHelper.sendMessage(entity, Component.m_237115_(key));
        // Refusals go through the normal cooldown component, so even a failed try blocks another
        // use for a short time.
        this.cooldownComponent.startCooldown(entity, 10);
    }

    private void onUseEvent(LivingEntity entity, IAbility iAbility)
    {
        // The level captured here is compared again inside the queued task.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // NemuHelper.stolen counts the memories the user holds; at 5 or more, no target is
        // searched for.
        if (NemuHelper.stolen(entity) >= 5)
        {
            this.refuse(entity, "ability.inomissing.nemu.full");
            return;
        }

        // A candidate must count as a sleeper for NemuHelper and be fightable for this ability by
        // AkumaAim; the first one in sight is taken, and null means none is in reach.
        LivingEntity victim = AkumaTargeting.firstInSight(entity, AkumaTargeting.sizedRange(entity, REACH),
                e -> NemuHelper.sleeper(e) && AkumaAim.mayFight(entity, e, INSTANCE.get()));
        if (victim == null)
        {
            this.refuse(entity, "ability.inomissing.nemu.no_sleeper");
            return;
        }

        this.animationComponent.start(entity, MissingAnimations.NEMU_YUME_KUI, GESTURE);

        // the memory is taken after a short delay
        AkumaTickQueue.runIn(TAKE, () ->
        {
            // The victim was chosen at use time and is not checked for sleep again here, only the
            // two entity checks and whether the user is still in the level captured at use; any
            // failure drops the take silently, but the cooldown has already started.
            if (!entity.m_6084_() || !victim.m_6084_() || entity.m_9236_() != level)
                return;
            // The 1200 equals, at 20 ticks a second, the 60 s the Memory Kept tooltip shows.
            NemuHelper.take(entity, victim, 1200, false);
            // The stream ends at a point on the user moved 0.6 along a direction vector and
            // lowered 0.4; it starts at the victim's position raised by one of its dimensions plus
            // 0.4.
            Vec3 drink = entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(0.6D)).m_82520_(0, -0.4D, 0);
            NemuHelper.stream(level, victim.m_20182_().m_82520_(0, victim.m_20205_() + 0.4D, 0), drink);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_276532_, SoundSource.PLAYERS, 1.4F, 0.7F);
        });

        // Started outside the queued task, so the full cooldown runs even if the take is later
        // dropped.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
