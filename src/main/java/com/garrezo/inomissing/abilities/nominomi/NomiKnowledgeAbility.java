package com.garrezo.inomissing.abilities.nominomi;

import com.garrezo.akumalib.api.abilities.GaugePassiveAbility;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.ability.SUpdateAbilityNBTPacket;

/**
 * Nomi Knowledge — the brain {@link GaugePassiveAbility} (0–300) of the user,
 * who earns knowledge by what they study.
 *
 * <p>Every source studied is recorded with {@link #learn} per kind of study.
 * The first time grants the full gain; each repeat grants <em>half</em> the
 * previous, rounded down, until it is nothing.
 *
 * <p>At 100 the user can make SMILEs, and at 300 infuse weapons.
 */
public class NomiKnowledgeAbility extends GaugePassiveAbility {
    public static final float MAX = 300.0F;
    public static final float STAGE_2 = 100.0F;
    public static final float STAGE_3 = 300.0F;

    /** The stage at which SMILEs can be made. */
    public static final int SMILE_STAGE = 2;
    /** The stage at which a weapon can eat a Zoan fruit and the rarest traits can be grafted. */
    public static final int INFUSION_STAGE = 3;

    /** One way of study: its save key, and what its first one teaches. */
    public enum Study {
        ZOAN("zoans", 40.0F),
        SPECIES("species", 10.0F),
        ANALYSED("analysed", 2.0F),
        SMILE("smiles", 15.0F),
        WEAPON("weapons", 20.0F),
        FRUIT("fruits", 10.0F),
        BIOME("biomes", 3.0F),
        TECHNIQUE("techniques", 2.0F),
        GRAFT("grafts", 15.0F);

        private final String key;
        /** What this way of study teaches the first time, at most. */
        public final float first;

        Study(String key, float first) {
            this.key = key;
            this.first = first;
        }

        /** What repeat number {@code times} (0 for the first) teaches: half of the last,
         *  rounded down, and nothing from the 31st on, where the shift would overflow. */
        public float gain(int times) {
            // Dividing by 1 << times halves the gain on each repeat, and the floor drops any
            // fraction. For first = 40 the repeats give 40, 20, 10, 5, 2, 1, 0. Past 30 the int
            // shift would wrap round, so those calls return 0 and never divide by a wrapped value.
            return times >= 31 ? 0.0F : (float) Math.floor(this.first / (1 << times));
        }
    }

    public static final RegistryObject<AbilityCore<NomiKnowledgeAbility>> INSTANCE = MissingRegistry.registerAbility(
            "nomi_knowledge", "Knowledge", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("The user's brain grows as they study the world,"
                                        + " up to 300 knowledge, and never forgets. Sampling a Zoan,"
                                        + " pricking an animal, analysing a creature or a Devil Fruit,"
                                        + " entering a new biome, seeing or taking an ability, making"
                                        + " SMILEs, grafting traits and infusing weapons teach them."
                                        + " The first time teaches most, each repeat half as much,"
                                        + " down to nothing. At 100 they can make SMILEs and graft"
                                        + " traits, and at 300 they can make a weapon eat a Zoan fruit"
                                        + " and graft the rarest traits.",
                                null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE,
                        NomiKnowledgeAbility::new)
                        .addDescriptionLine(desc)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/nomi_knowledge.png"))
                        .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    /** Per way of study, each source's id → the number of times studied. */
    private final Map<Study, Map<String, Integer>> studied = new EnumMap<>(Study.class);

    // ===================== making =====================

    public static final int MAKE_TICKS = 100;

    private final ChargeComponent makingComponent = new ChargeComponent(this, false)
            .addTickEvent(this::making)
            .addEndEvent(this::made);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /** The satellite role being made. */
    private SatelliteRole make;
    private int makeSince;

    public NomiKnowledgeAbility(AbilityCore<NomiKnowledgeAbility> core) {
        super(core, MAX, 0.0F, "nomiKnowledge");
        this.addComponents(this.makingComponent, this.animationComponent);

        // Every Study gets its own map here, so studied.get(study) is never null in learn(),
        // knows(), teaches() or loadAdditional().
        for (Study study : Study.values())
            this.studied.put(study, new HashMap<>());
    }

    /** What stage a knowledge value is. */
    public static int stageAt(float value) {
        // The stage bounds include their own value: 100 is already stage 2 and 300 is stage 3.
        // Below 100, including negative values, the stage is 1.
        return value >= STAGE_3 ? INFUSION_STAGE : value >= STAGE_2 ? SMILE_STAGE : 1;
    }

    /** What stage the user is. */
    public int stage() {
        return stageAt(this.getValue());
    }

    /** Whether the user has ever touched this source, no matter what for. */
    public boolean knows(Study study, ResourceLocation source) {
        return this.studied.get(study).containsKey(source.toString());
    }

    /** Whether touching this source would teach them anything. */
    public boolean teaches(Study study, ResourceLocation source) {
        // A source never studied counts as repeat 0, so it teaches its full first gain as long as
        // that gain is above 0.
        return study.gain(this.studied.get(study).getOrDefault(source.toString(), 0)) > 0.0F;
    }

    /**
     * Records {@code source} under {@code study} and grants what it teaches. The
     * first time for a source grants the full gain, each repeat half as much.
     *
     * @return the knowledge actually gained
     */
    public float learn(LivingEntity entity, Study study, ResourceLocation source) {
        Map<String, Integer> times = this.studied.get(study);
        // Sources are keyed by ResourceLocation.toString(). knows(), teaches() and the saved tags
        // must all use this same form.
        int seen = times.getOrDefault(source.toString(), 0);
        // a biome teaches only the first time it is entered
        if (study == Study.BIOME && seen > 0)
            return 0.0F;

        // The count goes up before the gain is checked. A source whose gain has already reached 0
        // still has its count raised, which keeps knows() true for it.
        times.put(source.toString(), seen + 1);
        float gain = study.gain(seen);
        if (gain <= 0.0F)
            return 0.0F;

        float before = this.getValue();
        this.add(entity, gain);
        // The gain that add() actually applied, read back from the gauge. Near MAX this can be
        // less than the gain asked for, and it is held at 0 or above. For example, from 295 with a
        // gain of 40 this returns 5.
        return Math.max(0.0F, this.getValue() - before);
    }

    @Override
    public void onRemove(LivingEntity entity) {
        super.onRemove(entity);
        // PunkRecords.lost() is called only on the server side. clearHead() runs on both sides.
        if (!entity.m_9236_().m_5776_())
            PunkRecords.lost(entity, this);
        NomiHelper.clearHead(entity);
    }

    // ===================== making =====================

    /** Starts making, unless already making. */
    void make(ServerPlayer player, SatelliteRole role) {
        // A call made while a charge is running is ignored, so the role and start tick of the
        // running make are kept.
        if (this.makingComponent.isCharging())
            return;
        this.make = role;
        // The tick count at the start of making. making() compares the last-hurt time against it,
        // so only hits taken after this tick stop the make.
        this.makeSince = player.f_19797_;
        this.animationComponent.start(player, MissingAnimations.NOMI_ASSEMBLE, MAKE_TICKS);
        this.makingComponent.startCharging(player, MAKE_TICKS);
    }

    public boolean isMaking() {
        return this.makingComponent.isCharging();
    }

    private void making(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof ServerPlayer serverPlayer))
            return;

        // being hurt by a mob since the making began, dying, or a satellite being away
        // stops the making
        if ((serverPlayer.m_21188_() == null || serverPlayer.m_21213_() < this.makeSince)
                && serverPlayer.m_6084_() && Satellites.away(serverPlayer) == null) {
            // The movement block lasts 2 ticks and is renewed on every tick that making goes on.
            // It ends about one tick after making stops.
            serverPlayer.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 2, 1, false, false, false));

            // Plays the sound and the glint about once every 10 ticks of charge. Rounding the
            // charge time makes the check land on whole ticks.
            if (Math.round(this.makingComponent.getChargeTime()) % 10 == 0) {
                serverPlayer.m_9236_().m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_11671_,
                        SoundSource.PLAYERS, 0.3F, 1.6F);
                NomiParticles.glint(serverPlayer, SatellitesAbility.INSTANCE.get(),
                        NomiParticles.before(serverPlayer, 0.6D), 0xFFFFFF, 0.4F);
            }
        } else {
            this.animationComponent.stop(serverPlayer);
            this.makingComponent.forceStopCharging(serverPlayer);
        }
    }

    private void made(LivingEntity entity, IAbility ability) {
        // Satellites.finish() runs only if a role was set by make(). If the charge ends with no
        // role, nothing is made.
        if (entity instanceof ServerPlayer serverPlayer && this.make != null)
            Satellites.finish(serverPlayer, this.make);
    }

    // ===================== restoring =====================

    /** Loads the saved knowledge and sends it to the player. */
    void restore(Player player, CompoundTag saved) {
        this.loadAdditional(saved);
        // The loaded values are pushed to the player's own client so its copy matches the restored
        // state.
        ModNetwork.sendTo(new SUpdateAbilityNBTPacket(player, this), player);
    }

    /** A stage crossing means the shape changes. */
    protected void onValueChanged(LivingEntity entity, float before, float now) {
        // The head is sent only from the server side, and only when the value moves into a
        // different stage. Changes that stay within one stage send nothing.
        if (!entity.m_9236_().m_5776_() && stageAt(before) != stageAt(now))
            NomiHelper.sendHead(entity);
    }

    @Override
    protected String gaugeText() {
        return this.stage() + " · " + (int) this.getValue();
    }

    private static final int BRAIN_PINK = -874557;

    protected int gaugeColour() {
        return BRAIN_PINK;
    }

    // ===================== save / load =====================

    @Override
    public void saveAdditional(CompoundTag nbt) {
        super.saveAdditional(nbt);
        CompoundTag times = new CompoundTag();
        for (Map.Entry<Study, Map<String, Integer>> entry : this.studied.entrySet()) {
            CompoundTag timesIn = new CompoundTag();
            // Each source is written as an int under its id, and each study's tag is stored under
            // that study's key.
            entry.getValue().forEach(timesIn::m_128405_);
            times.m_128365_(entry.getKey().key, timesIn);
        }
        nbt.m_128365_("nomiStudiedTimes", times);
    }

    @Override
    public void loadAdditional(CompoundTag nbt) {
        super.loadAdditional(nbt);
        CompoundTag times = nbt.m_128469_("nomiStudiedTimes");
        // the old flat lists, which only recorded that a source was studied
        CompoundTag legacy = nbt.m_128469_("nomiStudied");

        for (Study study : Study.values()) {
            Map<String, Integer> timesIn = this.studied.get(study);
            // Each map is cleared before it is filled, so loading replaces what was recorded
            // before and keeps nothing from it.
            timesIn.clear();

            // Tag type 8 is a string list. Sources in the flat lists were stored without a count,
            // so each one is loaded with a count of 1, as studied once.
            ListTag old = legacy.m_128437_(study.key, 8);
            for (int i = 0; i < old.size(); i++)
                timesIn.put(old.m_128778_(i), 1);

            // Counts from nomiStudiedTimes are read after the flat lists. Where both hold the same
            // source, the stored count wins.
            CompoundTag current = times.m_128469_(study.key);
            for (String key : current.m_128431_())
                timesIn.put(key, current.m_128451_(key));
        }
    }
}
