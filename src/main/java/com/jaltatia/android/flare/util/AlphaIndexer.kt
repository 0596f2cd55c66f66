package com.jaltatia.android.flare.util

import com.jaltatia.clientservices.uccl.logging.LoggerFactory

/**
         * Maps positions within the underlying list to sections within the AlphabeticalIndex
         */
        class AlphaIndexer<T>(
            internal val indexLetters: CharArray,
            private val indexFunction: AlphaIndexFunction<T>
        ) {

            private val log = LoggerFactory.getLogger(AlphaIndexer::class.java)

            /**
             * indexPositions runs parallel to indexLetters. Each slot holds the first list
             * position for that letter, or -1.
             */
            private val numIndices: Int = indexLetters.size
            private val indexPositions = Array(numIndices){-1}
            /**
             * sections is empty until the first reindex.
             */
            private var sections: List<Char> = emptyList()

            /**
             * Get the Alphabetical Index indexLetters as an array of Strings
             *
             * @return an array of Strings with each item being an indexLetters string
             */
            val stringSections: Array<String>
                get() = sections.map(Char::toString).toTypedArray()

            val sectionsCount: Int
                get() = sections.size

            /**
             * The char is looked up in indexLetters, so the result is -1 when the letter has no
             * items.
             */
            private fun getPositionForChar(char: Char): Int  = indexLetters.indexOf(char).let { if (it == -1) -1 else indexPositions[it] }

            /**
             * Only the first char is used, so "Bob" resolves as 'B'.
             */
            fun getPositionForString(s: String): Int = getPositionForChar(s[0]) // only use 1st letter in string

            /**
             * section indexes into sections, which holds only populated letters, not into
             * indexLetters.
             */
            fun getPositionForSection(section: Int): Int = getPositionForChar(sections[section])

            fun getSectionForItem(item: T): Int {
                // Returns -1 when the function gives null or the letter has no section.
                return indexFunction.getAlphaIndexOf(item)?.let { sections.indexOf(it) } ?: -1
            }

            fun reindex(items: List<T>) {

                log.debug("Updating alphabetical index")

                // Iterating over a copy keeps positions stable if the caller changes items during
                // the pass.
                val itemsList = ArrayList(items)  // work on a copy of the items

                //Clear the indices
                clearIndices()

                itemsList.forEachIndexed { i: Int, item: T ->
                    indexFunction.getAlphaIndexOf(item)
                        ?.let { letter: Char ->
                            addLetterToAlphaIndexer(i, letter)
                        }
                }

                updateSections()
            }

            private fun clearIndices() {
                for (nextInt in 0 until numIndices) {
                    indexPositions[nextInt] = -1
                }
            }

            private fun addLetterToAlphaIndexer(position: Int, letter: Char) {
                val indexOfLetter = indexLetters.indexOf(letter)

                //the letter is not one of the index letters
                if (indexOfLetter == -1) {
                    log.debug("Unable to find index for letter: {}", letter)
                    return
                }

                //check where stored letter in index-array and decide which is smaller, update if appropriate
                val currentIndexPosition = indexPositions[indexOfLetter]
                // The earliest position wins. Items under 'A' at 3 and 7 leave 3 stored.
                if (currentIndexPosition == -1 || position < currentIndexPosition) {
                    indexPositions[indexOfLetter] = position
                }
            }

            private fun updateSections() {
                // This keeps indexLetters order and drops letters with no items. Letters
                // ['A','B','C'] with positions [0,-1,4] give sections ['A','C']. NUL is the filter
                // marker, so a NUL index letter is always dropped.
                sections = indexPositions.mapIndexed { i, position -> if (position == -1) 0.toChar() else indexLetters[i] }
                    .filter { it != 0.toChar() }
            }
        }
